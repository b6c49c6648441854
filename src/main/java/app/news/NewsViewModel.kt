package app.news

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.filters.FeedFilter
import app.paging.FilteredSourceFactory
import app.ui.forms.FragmentBinding
import com.branelor.media.news.ui.model.NewsUI
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The news list's state. Each [newsState] value asks the screen to load the posts again (a new
 * filter or a pull to refresh); the collectX members drive one part of the screen each.
 */
class NewsViewModel(private val api: NewsApi) : ViewModel() {

    /** What the list shows: the posts of [filter] (all posts when null). */
    data class NewsState(val filter: String?, val generation: Int)

    private val filter = MutableStateFlow<String?>(null)
    private val refreshRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val loading = MutableStateFlow(false)

    /** Posts loaded since the last refresh; null until the first page has arrived. */
    private val postCount = MutableStateFlow<Int?>(null)

    private val state = MutableLiveData<NewsState>()
    val newsState: LiveData<NewsState> = state

    /** The categories the news filter offers. */
    val newsItems = MutableStateFlow<List<String>>(emptyList())

    /** The categories the filter sheet lists; empty until some are loaded. */
    val categories = MutableLiveData<List<FeedFilter>>()

    /** The category chosen in the filter sheet; null when the list shows all posts. */
    val selectedCategory = MutableLiveData<FeedFilter?>()

    fun setNewsItems(items: List<String>) {
        newsItems.value = items
    }

    fun setFilter(category: String?) {
        filter.value = category
    }

    fun refresh() {
        refreshRequests.tryEmit(Unit)
    }

    /** A new filter (the first one included) is a new state. */
    suspend fun collectNewsState() {
        filter.collect { state.value = NewsState(it, (state.value?.generation ?: 0) + 1) }
    }

    /** A refresh request is a new state with the same filter. */
    suspend fun collectNewsEvents() {
        refreshRequests.collect { state.value = NewsState(filter.value, (state.value?.generation ?: 0) + 1) }
    }

    /** The page source loading now, which a feed filter's choice invalidates. */
    val sourceFactory = FilteredSourceFactory()

    fun getPosts(): LiveData<PagingData<NewsUI>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, enablePlaceholders = false)) {
            // Read at each (re)load, so a refresh uses the filter of that moment.
            NewsPagingSource(api, filter.value) { isLoading, firstPage, count ->
                loading.value = isLoading
                if (count != null) postCount.value = if (firstPage) count else (postCount.value ?: 0) + count
            }.also { sourceFactory.source = it }
        }.liveData.cachedIn(viewModelScope)

    suspend fun collectPosts(binding: FragmentBinding) {
        postCount.collect { binding.recyclerView.visibility = if (it == 0) View.GONE else View.VISIBLE }
    }

    suspend fun collectEmptyState(binding: FragmentBinding) {
        postCount.collect { binding.emptyText.visibility = if (it == 0) View.VISIBLE else View.GONE }
    }

    @Suppress("RedundantSuspendModifier")
    suspend fun collectSwipeRefresh(binding: FragmentBinding) {
        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }
    }

    suspend fun collectProgress(binding: FragmentBinding) {
        loading.collect { binding.swipeRefreshLayout.isRefreshing = it }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
