package callbacks

import app.filters.FeedFilter
import com.branelor.media.news.ui.NewsFragment
import filters.FilterItem

/** A filter chosen in the news list's filter sheet ([kind] 5, the only one built) becomes the list's category. */
class NewsFilterCallback(@JvmField val kind: Int, @JvmField val target: Any?) : (FilterItem) -> Unit {
    override fun invoke(item: FilterItem) {
        (target as NewsFragment).newsViewModel.selectedCategory.value = FeedFilter(item.id, item.name)
    }
}
