package app.home.feed

import models.CombinedFeed

/**
 * A home feed row's click, as the rows' MultiActionClickListener hands it on: [kind] 0 (news rows)
 * gets the clicked item, 1 (live feed rows) only its id, which is looked up in the adapter's list.
 */
class FeedClickCallback(private val adapter: HomeFeedAdapter, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        val item = if (kind == 0) payload as CombinedFeed
        else adapter.items.filterIsInstance<CombinedFeed>().firstOrNull { it.id == payload } ?: return
        adapter.viewModel.onFeedItemClicked(item)
    }
}
