package viewbinding

import android.view.View

/**
 * The binding of a small layout: its root and three views in the order the layout's binder
 * passes them; [variant] says which layout it is.
 */
class MultiViewBinding(
    val root: View,
    val primaryView: View,
    val secondaryView: View,
    val tertiaryView: View,
    val variant: Int,
)
