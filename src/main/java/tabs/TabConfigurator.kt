package tabs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.media.dining.ui.DiningFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import feed.FeedViewModel

/**
 * A pull-to-refresh listener; kind 16 reloads the combined feed of the fragment [target] (its own
 * FeedViewModel, which the fragment's view model provider hands out), kind 20 the dining menus of
 * the dining fragment [target]. Kind 10 titles the tabs of a paged screen from the TabItem list
 * [target] ([refresher] is then the screen's fragment).
 */
class TabConfigurator(
    val kind: Int,
    val refresher: Any,
    val target: Any,
) : SwipeRefreshLayout.OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy {
    override fun onRefresh() {
        when (kind) {
            16 -> ViewModelProvider(target as Fragment)[FeedViewModel::class.java].refresh()
            20 -> (target as DiningFragment).diningViewModel.refresh()
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        if (kind == 10) {
            @Suppress("UNCHECKED_CAST")
            tab.setText((target as List<TabItem>)[position].titleRes)
        }
    }
}
