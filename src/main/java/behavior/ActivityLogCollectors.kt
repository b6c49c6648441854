package behavior

import android.view.View
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.pbis.behavior.BehaviorActivityLogFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import models.ActivityLogItem

/** Hands each page list of the activity log to the fragment's adapter. */
class ActivityLogFlowCollector(
    private val fragment: BehaviorActivityLogFragment,
    continuation: Continuation<*>?,
) : suspend (PagingData<ActivityLogItem>) -> Unit {
    override suspend fun invoke(data: PagingData<ActivityLogItem>) {
        fragment.adapter.submitData(data)
    }
}

/**
 * Follows the adapter's load states: the progress shows during the first load, the empty text
 * when the whole log is loaded and holds nothing, and the pull-to-refresh spinner stops once a
 * load settles.
 */
class ActivityLogStateCollector(
    private val fragment: BehaviorActivityLogFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.adapter.loadStateFlow.collect { states ->
            val binding = fragment.binding
            val loading = states.refresh is LoadState.Loading
            binding.wlpProgressList.visibility =
                if (loading && fragment.adapter.itemCount == 0) View.VISIBLE else View.GONE
            if (!loading) {
                (binding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
            }
            val loadedEmpty = states.refresh is LoadState.NotLoading && states.append.endOfPaginationReached &&
                fragment.adapter.itemCount == 0
            binding.tvEmptyActivityLog.visibility = if (loadedEmpty) View.VISIBLE else View.GONE
        }
    }
}

/** Reloads the log when the screen comes back, so points given meanwhile show. */
class ActivityLogResumeCollector(
    private val fragment: BehaviorActivityLogFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.adapter.refresh()
    }
}
