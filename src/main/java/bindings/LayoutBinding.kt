package bindings

import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.core.ui.customviews.PermissionEmbedded
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.google.android.material.textview.MaterialTextView

/**
 * The views of the combined feed screen (layout combined_feed_fragment), found by
 * CombinedFeedFragment itself. [kind] numbers the layout it binds.
 */
class LayoutBinding(
    val root: CoordinatorLayout,
    val googleAttribution: ImageView,
    val notificationPermission: PermissionEmbedded,
    val recyclerView: RecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val toolbar: SectionMaterialToolbar,
    val noPosts: MaterialTextView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
)
