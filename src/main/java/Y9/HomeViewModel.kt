package Y9

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.home.model.HomeFeed
import app.util.timeAgo
import com.branelor.bereaind.R
import com.branelor.media.news.ui.model.NewsUI
import currentschool.GetCurrentSchoolUseCase
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import models.CombinedFeed
import retrofit2.HttpException

/** What the home feed list is doing. */
sealed class FeedState {
    object Loading : FeedState()
    object Loaded : FeedState()
    object Empty : FeedState()
    class Failed(val messageRes: Int) : FeedState()
}

/** The home screen's header: the school's name. */
data class HomeUiState(val schoolName: String)

/** One-shot requests from the home screen to navigate. */
sealed class HomeEvent {
    class OpenNewsDetails(val news: NewsUI) : HomeEvent()
    object OpenLiveFeed : HomeEvent()
    object OpenEvents : HomeEvent()
}

/**
 * The home screen: loads the current school's combined feed (as the platform orders it), banner,
 * upcoming events and menus when created, whenever another school becomes the current one, and on
 * [refresh], and holds the flags of the notification prompts.
 */
class HomeViewModel(
    private val api: FeedApi,
    val preferences: PromptPreferences,
    val permissionStore: NotificationPermissionStore,
    getCurrentSchool: GetCurrentSchoolUseCase,
) : ViewModel() {
    private val events = Channel<HomeEvent>(Channel.BUFFERED)

    /** Navigation requests, each delivered once. */
    val pages: Flow<HomeEvent> = events.receiveAsFlow()

    private val feed = MutableStateFlow<HomeFeed?>(null)

    /** The whole home update (banner, feed, events, menus), once loaded. */
    val feedItems: Flow<HomeFeed> = feed.filterNotNull()

    private val state = MutableLiveData<FeedState>()
    val feedState: LiveData<FeedState> = state

    private val ui = MutableLiveData<HomeUiState>()
    val uiState: LiveData<HomeUiState> = ui

    private val logo = MutableStateFlow<String?>(null)

    /** The school's logo, once the feed has loaded; empty when the school has none. */
    val logoUrl: Flow<String> = logo.filterNotNull()

    /** How many times the user turned the notification permission prompt down. */
    val denialCount: Int get() = preferences.getInt(DENIALS_KEY)

    /** The school home shows: the current one, 0 while none is chosen (the user's own then). */
    private var schoolId = 0L

    init {
        getCurrentSchool().onEach { schoolId = it; reload() }.launchIn(viewModelScope)
    }

    fun refresh() {
        viewModelScope.launch { reload() }
    }

    /** Loads the feed again, returning once it has loaded or failed. */
    suspend fun reload() {
        state.value = FeedState.Loading
        try {
            val feed = api.getHomeFeed(schoolId.takeIf { it != 0L })
            ui.value = HomeUiState(feed.schoolName)
            logo.value = feed.logoUrl
            eventsEnabled = feed.eventsEnabled
            this.feed.value = HomeFeed(HomeFeed.Banner(feed.bannerUrl), ArrayList(feed.items), ArrayList(feed.events), feed.menus)
            state.value = if (feed.items.isEmpty()) FeedState.Empty else FeedState.Loaded
        } catch (e: IOException) {
            state.value = FeedState.Failed(R.string.something_went_wrong_try_again)
        } catch (e: HttpException) {
            state.value = FeedState.Failed(R.string.something_went_wrong_try_again)
        }
    }

    /** Articles open their news details; live posts open the live feed. */
    fun onFeedItemClicked(item: CombinedFeed) {
        val event = if (item.kind == ARTICLE) HomeEvent.OpenNewsDetails(item.toNewsUI()) else HomeEvent.OpenLiveFeed
        events.trySend(event)
    }

    /** An event of the home events carousel opens the events screen. */
    fun onItemSelected(@Suppress("UNUSED_PARAMETER") eventId: Long) {
        events.trySend(HomeEvent.OpenEvents)
    }

    /** Whether the school offers events (the platform says so with its feed). */
    fun hasEventsEnabled(): Boolean = eventsEnabled

    private var eventsEnabled = false

    fun recordDenial() {
        preferences.putInt(DENIALS_KEY, denialCount + 1)
    }

    companion object {
        const val ARTICLE = "article"
        const val DENIALS_KEY = "notification_permission_denials"
    }
}

/** The news details screen's view of a feed article. */
fun CombinedFeed.toNewsUI() = NewsUI(
    id = id.toString(),
    title = title,
    author = source,
    authorAvatar = authorAvatar,
    timeAgo = timeAgo(publishedAt),
    parsedContent = body,
    coverImage = imageUrl,
    galleryImages = images,
)
