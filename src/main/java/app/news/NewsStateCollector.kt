/*
 * Applies an events update to the news screen. For the news tab it toggles the filter menu item,
 * replaces the items and clears the filter, and for any tab it sets the toolbar title.
 */
package app.news

import app.ui.forms.FragmentBinding
import eventsstate.EventsTab
import eventsstate.EventsUpdate
import com.branelor.bereaind.R
import com.branelor.media.news.ui.NewsFragment

class NewsStateCollector(
    private val binding: FragmentBinding,
    private val fragment: NewsFragment,
) {
    suspend fun emit(update: EventsUpdate) {
        if (update.tab == EventsTab.NEWS) {
            // The filter item is visible only when there are items, and a missing menu item is
            // skipped.
            binding.toolbar.menu.findItem(R.id.news_menu_filter)?.setVisible(
                update.items.isNotEmpty(),
            )
            fragment.newsViewModel.setNewsItems(
                update.items,
            )
            fragment.newsViewModel.setFilter(
                null,
            )
        }
        binding.toolbar.title = update.title
    }
}
