package label

import android.view.View

/** The "required field" label included in a form question's layout; [root] is its outer view. */
class ErrorBinding private constructor(val root: View) {
    /** The label itself (the layout is the one view), under the name the selection rows use. */
    val errorView: View get() = root

    /** The label, under the name the form question rows use. */
    val errorIndicator: View get() = root

    companion object {
        @JvmStatic
        fun bind(view: View) = ErrorBinding(view)
    }
}
