package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.attachments.expandable.list.ExpandableAttachmentList
import com.branelor.core.ui.customviews.ExpandableTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView

/** A row of the classwork list (res/layout/assignment_list_item.xml), bound by its adapter. */
class AssignmentItemBinding(
    val rootView: MaterialCardView,
    val attachments: ExpandableAttachmentList,
    val attachmentsCarouselRecyclerView: RecyclerView,
    val attachmentsView: LinearLayout,
    val bCollapse: MaterialButton,
    val bDownload: MaterialButton,
    val btnAddScoreLine: MaterialButton,
    val chipReadOnly: Chip,
    val ivClock: ImageView,
    val singleImageView: ImageView,
    val tvDueDate: MaterialTextView,
    val tvGoogleClassroom: TextView,
    val tvInstructions: ExpandableTextView,
    val tvMaxPoints: MaterialTextView,
    val tvSeeMore: TextView,
    val tvTitle: TextView,
) {
    /** The "see more" toggle under the instructions, under its other name. */
    val seeMoreText: TextView get() = tvSeeMore
}
