package E5

import android.view.View

/** A layout bound only for its root (a separator row); [kind] numbers the layout. */
class ErrorBinding(val root: View, @Suppress("UNUSED_PARAMETER") kind: Int)
