package y3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Row inflation for list adapters. */
object a {
    /** Inflates [layout] with [parent]'s context. */
    fun g(parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)
}
