package layoutbinding

import android.view.View

/** The binding of a layout whose root is also its only bound view ([contentView]). */
class SimpleBinding(val root: View, val contentView: View, val variant: Int)
