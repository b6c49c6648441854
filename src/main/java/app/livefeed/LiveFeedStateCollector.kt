/*
 * Applies an events update to the live feed screen. For the live feed tab, it shows the filter
 * menu item only when there are items, pushes the items into the view model, clears the filter,
 * records the pager's current offset in the session state and then resets that offset to 0. The
 * toolbar title is set for every tab.
 */
package app.livefeed

import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.media.livefeed.ui.LiveFeedFragment
import screenbinding.LayoutBinding
import sections.EventsTab
import sections.EventsUpdate
import session.SessionWrapper

class LiveFeedStateCollector(
    private val binding: LayoutBinding,
    private val fragment: LiveFeedFragment
) {
    fun collect(state: EventsUpdate) {
        // Updates for other tabs skip the feed changes but still set the title below.
        if (state.tab == EventsTab.LIVE_FEED) {
            val filter = (binding.toolbar as SectionMaterialToolbar).menu.findItem(
                R.id.live_feed_filter
            )

            val d = state.items

            // The safe call leaves things alone if the menu has no filter item.
            filter?.isVisible = d.isNotEmpty()

            fragment.liveFeedViewModel.items.value = d
            fragment.liveFeedViewModel.setFilter(null)
            // This must run before the reset below; if the offset was 20, the session gets 20 and
            // the pager then starts again at 0.
            fragment.liveFeedViewModel.sessionState.value =
                SessionWrapper(
                    fragment.liveFeedViewModel.pager.offset,
                    false
                )

            fragment.liveFeedViewModel.pager.offset = 0
        }
        (binding.toolbar as SectionMaterialToolbar).setTitle(state.title)
    }
}
