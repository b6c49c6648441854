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

    // Chat message options sheet (variant 3): remove flag, report, report (disabled), translate, details.
    val btnRemoveFlag: TextView get() = firstView as TextView
    val btnReportMessage: TextView get() = secondView as TextView
    val btnReportMessageDisabled: TextView get() = thirdView as TextView
    val btnTranslateMessage: TextView get() = fourthView as TextView
    val tvDetails: TextView get() = fifthView as TextView

    // Behaviour activity log screen (variant 0): data layout, list, refresh layout, empty text, progress.
    val rvActivityLog: View get() = secondView
    val swipeRefreshLayout: View get() = thirdView
    val tvEmptyActivityLog: View get() = fourthView
    val wlpProgressList: View get() = fifthView

    // Notification center announcements (variant 9): list, pull-to-refresh, progress, empty state, unread switch.

    companion object {
        /** Inflates the announcements list (layout announcement_notification_center_fragment). */
        fun inflate(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup?, attachToParent: Boolean): ActivityLogBinding {
            val root = inflater.inflate(com.branelor.bereaind.R.layout.announcement_notification_center_fragment, parent, attachToParent)
            fun find(id: Int): View = views.ViewFinder.findChildViewById(id, root)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ActivityLogBinding(
                root,
                find(com.branelor.bereaind.R.id.rv_announcements),
                find(com.branelor.bereaind.R.id.srl_main),
                find(com.branelor.bereaind.R.id.wlp_progress_list),
                find(com.branelor.bereaind.R.id.i_empty_state),
                find(com.branelor.bereaind.R.id.sw_announcements_unread_switch),
                9,
            )
        }
    }
}
