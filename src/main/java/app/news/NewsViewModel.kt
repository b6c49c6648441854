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
 * The news list's state. Each [newsState] value asks the screen to load the posts again (the first
 * load or a pull to refresh); a chosen filter reloads the page source instead (MultiActionFunction
 * 28 sets [sourceFactory]'s filter). The collectX members drive one part of the screen each.
 */
class NewsViewModel(private val api: NewsApi) : ViewModel() {

    /** One load of the list. */
    data class NewsState(val generation: Int)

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

    /** The section's categories, which the filter sheet offers (numbered from 1). */
    fun setNewsItems(items: List<String>) {
        newsItems.value = items
        categories.value = items.mapIndexed { index, name -> FeedFilter(index + 1L, name) }
    }

    /** Chooses the filter of that name (null: all posts), as the filter sheet does. */
    fun setFilter(category: String?) {
        selectedCategory.value = categories.value?.firstOrNull { it.name == category }
    }

    fun refresh() {
        refreshRequests.tryEmit(Unit)
    }

    /** The first load. */
    @Suppress("RedundantSuspendModifier")
    suspend fun collectNewsState() {
        if (state.value == null) state.value = NewsState(1)
    }

    /** A refresh request is a new load. */
    suspend fun collectNewsEvents() {
        refreshRequests.collect { state.value = NewsState((state.value?.generation ?: 0) + 1) }
    }

    /** The page source loading now, which a feed filter's choice invalidates. */
    val sourceFactory = FilteredSourceFactory()

    fun getPosts(): LiveData<PagingData<NewsUI>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, enablePlaceholders = false)) {
            // Read at each (re)load, so a refresh or a new filter uses the filter of that moment.
            val category = categories.value?.firstOrNull { it.id == sourceFactory.filterId }?.name
            NewsPagingSource(api, category) { isLoading, firstPage, count ->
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
