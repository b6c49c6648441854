package feed

import Y9.FeedApi
import Y9.HomeEvent
import Y9.HomeViewModel
import Y9.toNewsUI
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.chat.thread.ChatStateLambda
import com.branelor.bereaind.R
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import models.CombinedFeed
import retrofit2.HttpException

/** What the combined feed screen shows: its items (as the platform orders them) and how loading went. */
data class FeedUiState(
    val isRefreshing: Boolean,
    val schoolName: String,
    val items: List<CombinedFeed>,
    /** A message to show when the last load failed, else null. */
    val errorRes: Int?,
)

/** A feed folder as the folder screen shows it: its title, its paged items and the picked item's id. */
data class FeedFolderState(
    val showHeader: Boolean = true,
    val showFooter: Boolean = true,
    val title: String = "",
    val items: Flow<PagingData<CombinedFeed>> = emptyFlow(),
    val selectedId: Long = 0,
)

/**
 * The combined feed screen: the school's news articles and live posts in one list, loaded when
 * created and on [refresh]. An article opens its news details, a live post the live feed.
 */
class FeedViewModel(private val api: FeedApi) : ViewModel() {
    private val state = MutableLiveData(FeedUiState(true, "", emptyList(), null))
    val uiState: LiveData<FeedUiState> = state

    private val events = Channel<HomeEvent>(Channel.BUFFERED)

    /** Navigation requests, each delivered once. */
    val navigationEvents: Flow<HomeEvent> = events.receiveAsFlow()

    init {
        refresh()
    }

    fun refresh() {
        // The items already shown stay while the new ones load.
        state.value = state.value!!.copy(isRefreshing = true, errorRes = null)
        viewModelScope.launch {
            state.value = try {
                val feed = api.getHomeFeed()
                FeedUiState(false, feed.schoolName, feed.items, null)
            } catch (e: IOException) {
                state.value!!.copy(isRefreshing = false, errorRes = R.string.something_went_wrong_try_again)
            } catch (e: HttpException) {
                state.value!!.copy(isRefreshing = false, errorRes = R.string.something_went_wrong_try_again)
            }
        }
    }

    /** The feed's items as the platform sends them (the folder screen's paging source pages them). */
    suspend fun feedItems(): List<CombinedFeed> = api.getHomeFeed().items

    // The folder screen's state, changed only through sendEvent (ChatStateLambda cases 25 to 27).
    private val folderState = MutableStateFlow(FeedFolderState())

    val folderUiState: StateFlow<FeedFolderState> = folderState

    fun currentState(): FeedFolderState = folderState.value

    fun sendEvent(event: Any) {
        val case = when (event) {
            is HeaderOptionsLoaded -> 25
            is FolderOpened -> 26
            is ItemSelected -> 27
            else -> throw IllegalArgumentException("No state change for $event")
        }
        val setState: (Any?) -> Unit = { next -> folderState.value = next as FeedFolderState }
        ChatStateLambda(this, null, case).invoke(event, setState, Continuation(EmptyCoroutineContext) {})
    }

    fun onItemClicked(item: CombinedFeed) {
        events.trySend(
            if (item.kind == HomeViewModel.ARTICLE) HomeEvent.OpenNewsDetails(item.toNewsUI()) else HomeEvent.OpenLiveFeed
        )
    }
}
