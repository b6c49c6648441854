package layoutbindings

import android.widget.ImageButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.core.ui.customviews.WaitListProgress
import com.google.android.material.textview.MaterialTextView

/** The views of the chat threads list (layout messages_list_fragment). */
class LayoutBinding(
    val root: CoordinatorLayout,
    val btnCreateChat: ImageButton,
    val rvMessages: RecyclerView,
    val toolbar: SectionMaterialToolbar,
    val tvCreateMessage: MaterialTextView,
    val tvNoMessages: MaterialTextView,
    val wlpProgressList: WaitListProgress,
)
