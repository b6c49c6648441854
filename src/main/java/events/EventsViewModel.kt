package events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import calendar.CalendarItem
import calendar.CalendarRepository
import calendar.CalendarService
import eventsstate.EventsFilterState
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import models.EventUiModel
import sharing.ShareHelper
import uievents.SessionWrapper

/**
 * The events screen's state, shared by the screens of one activity: the events of the chosen
 * category and day a page at a time, the messages to show, and the calendar, maps and share
 * services its rows use.
 */
class EventsViewModel(
    private val api: EventsApi,
    val calendarRepository: CalendarRepository,
    val resourceProvider: ResourceProvider,
    val shareHelper: ShareHelper,
) : ViewModel() {

    /** The chosen category ([selectedId], all when null) and the page source now showing it. */
    class EventFilterState(var selectedId: String? = null, var listParams: PagingSource<*, *>? = null)

    /** [pendingValue] is the id of an event waiting to be shown (0 when none). */
    class EventListParams(var pendingValue: Long = 0L)

    val labels: ResourceProvider get() = resourceProvider

    val calendarService: CalendarService get() = calendarRepository.B

    /** Messages for the user, each shown once. */
    val messages = MutableStateFlow<SessionWrapper<String>?>(null)

    val eventFilterState = EventFilterState()

    /** The categories the filter offers. */
    val eventList = MutableStateFlow<List<String>>(emptyList())

    val eventListParams = EventListParams()

    /** Event ids to show, each once. */
    val sessionFlow = MutableStateFlow<SessionWrapper<Long>?>(null)

    /** Whether a page of events is loading. */
    val eventTilesLoadingContainer = MutableStateFlow(false)

    private var selectedDate: LocalDate? = null

    /** The days a calendar pager shows (months load as it nears either end), and the picked day's key. */
    val items = MutableLiveData<List<CalendarItem>>()
    val selectedKey = MutableLiveData<String>()

    /** The category the filter has chosen (null: every category), as the events screen applies it. */
    val filterState = MutableStateFlow<EventsFilterState?>(null)

    /** Whether the calendar shows, and whether its change is animated. */
    val calendarState = MutableStateFlow(false to false)

    /** The events list's load states, as its adapter reports them. */
    val eventPagingLoadState = MutableStateFlow<CombinedLoadStates?>(null)

    /** Whether the events list has loaded and holds nothing. */
    val emptyStateUpdates = MutableStateFlow(false)

    /** The events the list shows; the calendar is drawn again when they change. */
    val addEventsToCalendar = MutableStateFlow<List<EventUiModel>>(emptyList())

    /** The toolbar's items work while no page is loading. */
    val filterEnabledStateChanges: LiveData<Boolean> = eventTilesLoadingContainer.map { !it }.asLiveData()

    /** The app bar is expanded while the calendar shows. */
    val observeFiltersEnabledUIStateChanges: LiveData<Boolean> = calendarState.map { it.first }.asLiveData()

    val events: Flow<PagingData<EventUiModel>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, enablePlaceholders = false)) {
            // Made again on every invalidation, so it reads the filter of that moment.
            EventsPagingSource(api, eventFilterState.selectedId, selectedDate) { eventTilesLoadingContainer.value = it }
                .also { eventFilterState.listParams = it }
        }.flow.cachedIn(viewModelScope)

    /** Shows the events of [date] only, or of every day when null. */
    fun selectDate(date: LocalDate?) {
        if (date == selectedDate) return
        selectedDate = date
        refresh()
    }

    fun refresh() {
        eventFilterState.listParams?.invalidate()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
