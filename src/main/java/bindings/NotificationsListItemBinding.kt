package bindings

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.core.ui.customviews.ExpandableTextView

/** The views of a notifications row (res/layout/notifications_list_item.xml). */
class NotificationsListItemBinding(
    val root: ConstraintLayout,
    val tvDate: TextView,
    val tvDescription: ExpandableTextView,
    val viewVerticalLine: View,
)
