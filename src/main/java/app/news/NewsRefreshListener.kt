package app.news

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.media.news.ui.NewsFragment

/** Pull-to-refresh on the news list: reloads the news of [fragment]; [layout] shows the spinner. */
class NewsRefreshListener(
    private val layout: SwipeRefreshLayout,
    private val fragment: NewsFragment,
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.newsViewModel.refresh()
    }
}
