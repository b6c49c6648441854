package eventbinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of an event row of the home screen (layout events_home_feed_list_item). */
class ListItemEventFeedBinding(
    val rootView: ConstraintLayout,
    val container: ConstraintLayout,
    /** tv_events_list_item_date_end: the event's time. */
    val timeAndAddress: View,
    /** tv_events_list_item_date_start: the event's date. */
    val date: View,
    /** tv_events_list_item_time: when the event ends. */
    val time: View,
    /** tv_events_list_item_time_and_address: where the event takes place. */
    val address: View,
    val title: View,
    val divider: View,
)
