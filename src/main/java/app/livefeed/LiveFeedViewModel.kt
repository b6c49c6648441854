package app.livefeed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.di.AppComponent
import app.filters.FeedFilter
import app.paging.FilteredSourceFactory
import app.util.timeAgo
import com.branelor.app.application.BlackHatApplication
import feed.LiveFeedItem
import retrofit2.HttpException
import session.SessionWrapper
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull

/** Whether the live feed's first page is loading, and whether it came back empty. */
data class LiveFeedState(val isRefreshing: Boolean, val isEmptyView: Boolean)

/**
 * Keeps the last attachment the user tapped as the gallery request it stands for: the post's
 * attachment URLs, opened at the tapped one. LiveFeedFragment opens the gallery with it.
 */
class LiveFeedActionHolder {
    val galleryRequest = MutableStateFlow<ActionLiveFeedFragmentToGalleryNavGraph?>(null)

    fun setItemAction(item: LiveFeedItem, index: Int) {
        galleryRequest.value = ActionLiveFeedFragmentToGalleryNavGraph(item.attachments.map { it.url }.toTypedArray(), index)
    }
}

/**
 * The live feed screen: pages of the school's posts (of the chosen category), the school's name
 * for the toolbar when no section titled it (opened from home) and whether the translation credit
 * shows, both taken from the first page. LiveFeedFragment is a plain
 * fragment, so its default factory builds this; with the (Application, SavedStateHandle) form it
 * passes the running application (the (Application) form goes through a process-wide factory that
 * keeps the first application it saw). The handle itself is not used.
 */
class LiveFeedViewModel(
    application: Application,
    @Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
    private val api = ((application as BlackHatApplication).getComponent() as AppComponent)
        .apiClient().create(LiveFeedApi::class.java)

    private val title = MutableStateFlow<String?>(null)
    val toolbarTitle: Flow<String> = title.filterNotNull().filter { items.value == null }

    private val attribution = MutableStateFlow(false)
    val showGoogleAttribution: StateFlow<Boolean> = attribution

    /** Requests to reload the list from its first page; nothing in this build asks for one yet. */
    val refreshEvents = MutableSharedFlow<Unit>()

    /** New-post notifications; the push service that would emit them is a stand-in in this build. */
    val notifications = MutableSharedFlow<Unit>()

    private val mutableState = MutableLiveData(LiveFeedState(isRefreshing = true, isEmptyView = false))
    val state: LiveData<LiveFeedState> = mutableState

    val actionHolder = LiveFeedActionHolder()

    /**
     * The section update's side of the screen (LiveFeedStateCollector): the categories its filter
     * offers (numbered from 1), the chosen one, and the list offset kept, once, over a reset of [pager].
     */
    val items = MutableLiveData<List<String>>()
    val filter = MutableLiveData<FeedFilter?>()
    val sessionState = MutableLiveData<SessionWrapper<Int>>()
    val pager = ListOffset()

    /** Where the list stands, as a row offset. */
    class ListOffset {
        var offset = 0
    }

    /** Chooses the category of that name (null: all posts), as the filter sheet does. */
    fun setFilter(category: String?) {
        filter.value = items.value?.indexOf(category)?.takeIf { it >= 0 }?.let { FeedFilter(it + 1L, category!!) }
    }

    val sourceFactory = FilteredSourceFactory()

    val posts: Flow<PagingData<LiveFeedItem>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            // Read at each (re)load: the category MultiActionFunction 23 chose.
            PostsSource(sourceFactory.filterId?.let { items.value?.getOrNull(it.toInt() - 1) }).also { sourceFactory.source = it }
        }.flow.cachedIn(viewModelScope)

    private inner class PostsSource(private val category: String?) : PagingSource<Int, LiveFeedItem>() {
        override fun getRefreshKey(state: PagingState<Int, LiveFeedItem>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LiveFeedItem> {
            val page = params.key ?: 1
            return try {
                val response = api.getLiveFeed(page, category)
                if (page == 1) {
                    title.value = response.schoolName
                    attribution.value = response.translated
                    mutableState.postValue(LiveFeedState(isRefreshing = false, isEmptyView = response.posts.isEmpty()))
                }
                LoadResult.Page(response.posts.map { it.toItem() }, prevKey = null, nextKey = response.nextPage)
            } catch (e: IOException) {
                failed(page, e)
            } catch (e: HttpException) {
                failed(page, e)
            }
        }

        private fun failed(page: Int, e: Exception): LoadResult<Int, LiveFeedItem> {
            if (page == 1) mutableState.postValue(LiveFeedState(isRefreshing = false, isEmptyView = false))
            return LoadResult.Error(e)
        }
    }

    private fun LiveFeedPost.toItem() = LiveFeedItem(
        id = id,
        authorName = authorName,
        avatarUrl = avatarUrl,
        timeAgo = timeAgo(publishedAt),
        status = body,
        attachments = attachments,
    )

    companion object {
        const val PAGE_SIZE = 20
    }
}
