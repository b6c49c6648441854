package tabs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import feed.FeedViewModel

/**
 * A pull-to-refresh listener; kind 16 reloads the combined feed of the fragment [target] (its own
 * FeedViewModel, which the fragment's view model provider hands out).
 */
class TabConfigurator(
    val kind: Int,
    val refresher: SwipeRefreshLayout,
    val target: Any,
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            16 -> ViewModelProvider(target as Fragment)[FeedViewModel::class.java].refresh()
        }
    }
}
