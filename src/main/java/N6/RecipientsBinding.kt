/*
 * Inflates the home screen layout and gathers its views into one binding: the toolbar and optional
 * logo, the feed list in its pull-to-refresh wrapper, two permission prompts with their holders,
 * and the events carousel and dining menu sections. inflate looks each view up once by id under
 * the root. It passes them in constructor order, so the argument list must match the constructor's
 * parameters one for one.
 */
package N6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.PermissionEmbedded
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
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
    // The events carousel and today's dining menu, shown when a whole home feed update arrives.
    val clEventsTitle: ConstraintLayout,
    val tabLayout: TabLayout,
    val rvCombinedFeedEvents: RecyclerView,
    val tvCombinedFeedEventsNoContent: MaterialTextView,
    val clMenu: ConstraintLayout,
    val tvCombinedFeedMenuTitle: MaterialTextView,
    val clBreakfast: ConstraintLayout,
    val tvBreakfast: MaterialTextView,
    val clLunch: ConstraintLayout,
    val tvLunch: MaterialTextView,
    val clDinner: ConstraintLayout,
    val tvDinner: MaterialTextView,
) {
    /** The prompt above the feed, under the name the prompt's subtitle update uses. */
    val permissionView: PermissionEmbedded get() = permissionPromptView

    companion object {
        /**
         * When parent is given, the root's LayoutParams are generated from it even if
         * attachToParent is false. With attachToParent true, the inflater returns parent instead
         * of the layout root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecipientsBinding {
            // The layout root must be a LinearLayout or this cast throws ClassCastException.
            val root = inflater.inflate(R.layout.home_fragment, parent, attachToParent) as LinearLayout
            // The arguments are positional and many views share a type, so swapping two lookups of
            // the same type still compiles but binds the wrong views. Only organizationLogo may be
            // null. A missing id for any other view fails here, because its parameter is non-null.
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
                root.findViewById(R.id.cl_events_title),
                root.findViewById(R.id.tab_layout),
                root.findViewById(R.id.rv_combined_feed_events),
                root.findViewById(R.id.tv_combined_feed_events_no_content),
                root.findViewById(R.id.cl_menu),
                root.findViewById(R.id.tv_combined_feed_menu_title),
                root.findViewById(R.id.cl_breakfast),
                root.findViewById(R.id.tv_breakfast),
                root.findViewById(R.id.cl_lunch),
                root.findViewById(R.id.tv_lunch),
                root.findViewById(R.id.cl_dinner),
                root.findViewById(R.id.tv_dinner),
            )
        }
    }
}
