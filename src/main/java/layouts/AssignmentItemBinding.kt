package layouts

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.core.ui.customviews.TimeAgo
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * One binding class for two layouts with a root and fifteen views, kept in the order the code that
 * builds it passes them: the dining screen (R.layout.dining_fragment) and a received chat message
 * row (R.layout.received_message_list_item). The named members read the slots back per layout.
 */
class AssignmentItemBinding(
    val root: ViewGroup,
    val view1: View,
    val view2: View,
    val view3: View,
    val view4: View,
    val view5: View,
    val view6: View,
    val view7: View,
    val view8: View,
    val view9: View,
    val view10: View,
    val view11: View,
    val view12: View,
    val view13: View,
    val view14: View,
    val view15: View,
) {
    // The dining screen
    val disclaimerButton: View get() = view1
    val detailsLayout: View get() = view2
    val googleAttribution: View get() = view3
    val scrollView: View get() = view4
    val recyclerView: View get() = view5
    val swipeRefreshLayout: View get() = view6
    val toolbar: View get() = view7
    val breakfast: TextView get() = view8 as TextView
    val breakfastLabel: TextView get() = view9 as TextView
    val dinner: TextView get() = view10 as TextView
    val dinnerLabel: TextView get() = view11 as TextView
    val lunch: TextView get() = view12 as TextView
    val lunchLabel: TextView get() = view13 as TextView
    val noPosts: View get() = view14
    val verticalSeparator: View get() = view15

    // A received chat message row
    val bOptions: MaterialButton get() = view1 as MaterialButton
    val body: AppCompatTextView get() = view2 as AppCompatTextView
    val broadcastDivider: View get() = view3
    val broadcastIndicator: TextView get() = view4 as TextView
    val broadcastIndicatorImage: ImageView get() = view5 as ImageView
    val card: CardView get() = view6 as CardView
    val ivAvatar: ImageView get() = view7 as ImageView
    val ivFlaggedIcon: ImageView get() = view8 as ImageView
    val ivGoogleAttribution: ImageView get() = view9 as ImageView
    val notesContent: AppCompatTextView get() = view10 as AppCompatTextView
    val pbisCard: CardView get() = view11 as CardView
    val rvAttachments: RecyclerView get() = view12 as RecyclerView
    val timestamp: TimeAgo get() = view13 as TimeAgo
    val tvReportedMessageResolved: MaterialTextView get() = view14 as MaterialTextView
    val tvSenderName: TextView get() = view15 as TextView
    /** The row's root, under the name the message adapter uses. */
    val layout: ViewGroup get() = root
}
