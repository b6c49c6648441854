package app.ui.binding

import android.view.View

/** The binding of an image crop screen: its [root] and the crop view ([cropImageView]). */
class EmailFormBinding(val root: View, val cropImageView: View)
