package events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import calendar.CalendarRepository
import calendar.CalendarService
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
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
