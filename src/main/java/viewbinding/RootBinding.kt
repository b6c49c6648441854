package viewbinding

import android.view.View

/** A view binding: the root view of the layout it holds the views of. */
interface RootBinding {
    val root: View
}
