/*
 * Holds the child views of one already inflated events list row. Each child is looked up by id
 * once, when bind builds the holder. The getters at the end give other names for four of those
 * same views, not new lookups.
 */
package eventsbinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.ExpandableTextView

/** The views of one events list row (layout events_list_item). */
class EventItemBinding private constructor(val root: View) {
    /**
     * Each id must be in the row's layout; a missing view makes construction fail.
     */
    val tvEventsListItemDateStart: TextView = root.findViewById(R.id.tv_events_list_item_date_start)
    val ivEventsListItemArrowRight: ImageView = root.findViewById(R.id.iv_events_list_item_arrow_right)
    val tvEventsListItemDateEnd: TextView = root.findViewById(R.id.tv_events_list_item_date_end)
    val tvEventsListItemTime: TextView = root.findViewById(R.id.tv_events_list_item_time)
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
    val ivArrow: ImageView = root.findViewById(R.id.iv_arrow)
    val tvAddress: TextView = root.findViewById(R.id.tv_address)
    val tvDescription: ExpandableTextView = root.findViewById(R.id.tv_description)
    /** The row's buttons, shown while the row is expanded. */
    val groupButtons: LinearLayout = root.findViewById(R.id.group_buttons)
    val btnShare: View = root.findViewById(R.id.btn_share)
    val bAddToCalendar: View = root.findViewById(R.id.b_add_to_calendar)
    val bOpenInMap: View = root.findViewById(R.id.b_open_in_map)

    // The names the row's expand/collapse click uses for the same views.
    val titleText: View get() = tvTitle
    val descriptionText: View get() = tvDescription
    val detailsLayout: View get() = groupButtons
    val expandIcon: View get() = ivArrow

    companion object {
        /**
         * Does not inflate; the view passed in must already be the events_list_item layout.
         */
        fun bind(view: View) = EventItemBinding(view)
    }
}
