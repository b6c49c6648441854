package detailbinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.core.ui.customviews.WaitListProgress
import com.google.android.material.appbar.MaterialToolbar

/** The announcement detail's views (res/layout/announcement_detail_fragment.xml), bound by its fragment. */
class AssignmentItemBinding(
    val root: ConstraintLayout,
    val announcementContainer: NestedScrollView,
    val rvAttachments: RecyclerView,
    val attachmentsCarouselRecyclerView: RecyclerView,
    val attachmentsView: LinearLayout,
    val ivAvatar: ImageView,
    val singleImageView: AppCompatImageView,
    val subtitle: TextView,
    val toolbar: MaterialToolbar,
    val translatedBy: ImageView,
    val tvAnnouncementStatus: TextView,
    val tvAuthor: TextView,
    val tvDate: TextView,
    val tvGoogleClassroom: TextView,
    val viewSeparator: View,
    val wlpAnnouncementContainer: WaitListProgress,
)
