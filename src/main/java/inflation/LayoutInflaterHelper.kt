package inflation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates list rows with the inflater of the list they go into. */
object LayoutInflaterHelper {
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
}
