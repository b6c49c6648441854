package factories

import androidx.paging.PagingSource
import feed.FeedViewModel
import models.CombinedFeed
import paging.PageNumberSource

/** Paging source factories, picked by [id]. 12: the feed's items, a page at a time. */
class PagingSourceLambda(
    private val id: Int,
    private val target: Any?,
) : () -> PagingSource<Int, CombinedFeed> {
    override fun invoke(): PagingSource<Int, CombinedFeed> = when (id) {
        12 -> {
            val viewModel = target as FeedViewModel
            // The platform sends the whole feed at once; it is cut into pages here.
            PageNumberSource { page, size ->
                val items = viewModel.feedItems()
                items.drop((page - 1) * size).take(size) to (items.size > page * size)
            }
        }
        else -> throw IllegalArgumentException("No paging source $id")
    }
}
