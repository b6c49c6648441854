package app.home.feed

import com.branelor.media.home.ui.HomeFragment
import kotlinx.coroutines.CoroutineScope

/** Run after the home screen shows a new feed: the feed starts again from its first item. */
class HomeFeedUpdateJob(
    private val fragment: HomeFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding?.rvCombinedFeed?.scrollToPosition(0)
    }
}
