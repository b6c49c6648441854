package streams

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.branelor.bereaind.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import paging.ErrorState
import paging.ListStateUpdate
import paging.LoadedState
import paging.LoadingState
import posts.PostCount
import streamsanalytics.StreamsAnalytics
import streammodels.StreamConfig
import streammodels.StreamItem
import translation.TranslationState

/** The class a stream belongs to, with its building. */
data class ClassData(val id: String, val buildingId: String)

data class SelectedClass(val data: ClassData)

/** Whether the class (as the user sees it) is active. */
data class ClassState(private val active: Boolean) {
    fun isActive(): Boolean = active
}

/** The stream's filter: one class by name, or all classes when [className] is null. */
data class StreamFilter(val className: String?) {
    val isAllClassesSelected: Boolean get() = className == null

    /** The filter's name as the toolbar shows it. */
    fun comparisonNameInResidence(context: Context): String =
        className ?: context.getString(R.string.streams_all_classes)
}

/**
 * The class stream: the posts of the class named by the navigation argument "classId", one
 * kind per tab (announcements, posts, classwork), loaded a page at a time. "announcementId", set
 * by a deep link, names an announcement to open first.
 */
class StreamsViewModel(
    private val api: StreamsApi,
    val analytics: StreamsAnalytics,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    var announcementId: String? = savedStateHandle["announcementId"]

    val selectedClass = MutableStateFlow(SelectedClass(ClassData(savedStateHandle["classId"] ?: "", "")))

    private val filterState = MutableStateFlow(StreamFilter(null))
    val selectedFilter: StateFlow<StreamFilter> = filterState
    val selectedFilterEvent: StreamFilter get() = filterState.value

    private val configState = MutableStateFlow(StreamConfig.ANNOUNCEMENTS)
    val config: StateFlow<StreamConfig> = configState
    val selectedTabPosition: Int get() = configState.value.ordinal

    private val streamsState = MutableStateFlow<List<StreamItem>>(emptyList())
    val streams: StateFlow<List<StreamItem>> = streamsState

    private val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading

    private val paginationStateFlow = MutableStateFlow(ListStateUpdate(LoadedState))
    val paginationState: StateFlow<ListStateUpdate> = paginationStateFlow

    /** The posts new since the class's stream was last seen, as its page tells them. */
    val badgeCount = MutableStateFlow<PostCount?>(null)

    // The platform's stream call tells neither of these yet, so they keep their first values: no
    // class state, no notification prompt.
    val activeClassState = MutableStateFlow<ClassState?>(null)
    val showNotificationPermission = MutableStateFlow(false)

    /** The classes the stream shows: the one it was opened for, none without one. */
    val classIds: StateFlow<List<String>> = MutableStateFlow(listOfNotNull(selectedClass.value.data.id.ifEmpty { null }))

    /** Where the translation of a post stands; nothing on the stream's rows asks for one yet. */
    val translationState = MutableStateFlow<TranslationState?>(null)

    private val allClassesRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Asks the screen for the class list, where another class is picked. */
    val allClassesPage: SharedFlow<Unit> = allClassesRequests

    private val eventsFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Asks the screen for the notification permission (nothing asks for it yet). */
    val events: SharedFlow<Unit> = eventsFlow

    private val scrollPositionData = MutableLiveData<Int>()
    val scrollPosition: LiveData<Int> = scrollPositionData

    private val showEmptyResultsData = MutableLiveData(false)
    val showEmptyResults: LiveData<Boolean> = showEmptyResultsData

    private var clickListener: () -> Unit = {}
    private var page = 0
    private var hasMore = true
    private var loadJob: Job? = null

    /** What a click outside the list's rows (a class chip) runs. */
    fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    fun selectTab(position: Int) {
        configState.value = StreamConfig.values()[position]
        loadJob?.cancel()
        loadJob = viewModelScope.launch { doInitialLoad() }
    }

    /** The user asked for every class: the filter is cleared. */
    fun didAskForAllClassesPage() {
        didCleanSelectedFilter()
        clickListener()
        allClassesRequests.tryEmit(Unit)
    }

    fun didCleanSearchAndFilterFlag() {
        showEmptyResultsData.value = false
    }

    fun didCleanSelectedFilter() {
        filterState.value = StreamFilter(null)
    }

    /** Loads the first page again, replacing the list. */
    suspend fun doInitialLoad() {
        page = 0
        hasMore = true
        load(replace = true)
        scrollPositionData.value = 0
    }

    /** Loads the next page when there is one and no load is running. */
    fun loadNextPage() {
        if (!hasMore || loading.value) return
        loadJob = viewModelScope.launch { load(replace = false) }
    }

    private suspend fun load(replace: Boolean) {
        loading.value = true
        paginationStateFlow.value = ListStateUpdate(LoadingState)
        try {
            val result = api.getStream(selectedClass.value.data.id, configState.value.type, page + 1)
            coroutineContext.ensureActive()
            page += 1
            hasMore = result.hasMore
            badgeCount.value = PostCount(result.newCount)
            streamsState.value = if (replace) result.items else streamsState.value + result.items
            showEmptyResultsData.value = streamsState.value.isEmpty()
            paginationStateFlow.value = ListStateUpdate(LoadedState)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            paginationStateFlow.value = ListStateUpdate(ErrorState(e))
        } finally {
            if (coroutineContext.isActive) loading.value = false
        }
    }
}
