package app.ui.forms

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * One binding class shared by several small layouts: a root and five views, in the order the
 * layout's binder passes them. [variant] says which layout it is; each screen reads the views
 * under its own names.
 */
class ActivityLogBinding(
    val root: View,
    val firstView: View,
    val secondView: View,
    val thirdView: View,
    val fourthView: View,
    val fifthView: View,
    val variant: Int = 0,
) {
    // Chat recipient row (variant 4): the clickable row, avatar, selection mark, role, name.
    val first: View get() = firstView
    val second: ImageView get() = secondView as ImageView
    val third: View get() = thirdView
    val fourth: TextView get() = fourthView as TextView
    val fifth: TextView get() = fifthView as TextView

    // Rooms forms row (variant 6): the arrow, close date, unseen marker and title.
    val arrow: View get() = secondView
    val date: TextView get() = thirdView as TextView
    val status: View get() = fourthView
    val title: TextView get() = fifthView as TextView
}
