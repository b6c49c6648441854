package Mh

import android.view.View

/** Looks up a required child of a row being bound. */
object b_2 {
    /** The view with [id] under [root] (root included), or null. */
    fun m(id: Int, root: View): View? = root.findViewById(id)
}
