package N6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.PermissionEmbedded
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

/** The views of the home screen (layout home_fragment). */
class RecipientsBinding(
    val root: LinearLayout,
    val toolbar: MaterialToolbar,
    /** Null in a layout without a logo. */
    val organizationLogo: ImageView?,
    val srlHomeFeedFragment: SwipeRefreshLayout,
    val permissionHolderTop: View,
    val permissionPromptView: PermissionEmbedded,
    val rvCombinedFeed: RecyclerView,
    val tvCombinedFeedFeedNoContent: MaterialTextView,
    val permissionHolderBellow: View,
    val fallbackPermissionPromptView: PermissionEmbedded,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecipientsBinding {
            val root = inflater.inflate(R.layout.home_fragment, parent, attachToParent) as LinearLayout
            return RecipientsBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.organization_logo),
                root.findViewById(R.id.srl_home_feed_fragment),
                root.findViewById(R.id.permission_holder_top),
                root.findViewById(R.id.permission_prompt_view),
                root.findViewById(R.id.rv_combined_feed),
                root.findViewById(R.id.tv_combined_feed_feed_no_content),
                root.findViewById(R.id.permission_holder_bellow),
                root.findViewById(R.id.fallback_permission_prompt_view),
            )
        }
    }
}
