package app.ui.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.media.livefeed.ui.LiveFeedFragment

/** A pull-to-refresh of [layout]; [kind] 24 reloads the live feed from its first page. */
class SwipeRefreshCallback(
    private val kind: Int,
    private val layout: SwipeRefreshLayout,
    private val target: Any,
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (kind == 24) {
            layout.isRefreshing = true
            (target as LiveFeedFragment).liveFeedAdapter.refresh()
        }
    }
}
