package staff

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branelor.media.staff.ui.model.StaffMemberUI
import filters.FilterItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** What the staff screen hands to the activity: leave the screen, or start a contact intent. */
sealed class StaffEvent {
    object NavigateBack : StaffEvent()
    data class Launch(val intent: Intent) : StaffEvent()
}

/**
 * The staff directory screen: loads the school's staff at once, and again for each search query
 * while a search is open and for each department chosen. A new result list scrolls the list back
 * to its top.
 */
class StaffViewModel(private val api: StaffApi) : ViewModel() {
    private val members = MutableStateFlow<List<StaffMemberUI>?>(null)
    val data: StateFlow<List<StaffMemberUI>?> = members

    private val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading

    private val attribution = MutableStateFlow(false)
    val showAttribution: StateFlow<Boolean> = attribution

    private val errorFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    val errors: SharedFlow<Throwable> = errorFlow

    private val scrolls = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val scrollToTop: SharedFlow<Unit> = scrolls

    private val eventFlow = MutableSharedFlow<StaffEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<StaffEvent> = eventFlow

    /** The departments the directory's filter sheet lists; none until the directory is loaded. */
    val filters = MutableLiveData<List<FilterItem>>()

    private val filterId = MutableStateFlow<Long?>(null)

    /** The id of the department chosen in the sheet; null when none is. */
    val selectedFilterId: StateFlow<Long?> = filterId

    /** Loads the directory again, narrowed to the department [id] (null: every department). */
    fun selectFilter(id: Long?) {
        filterId.value = id
        refresh()
    }

    /** The query the list was last loaded with; empty when no search is open. */
    var currentSearchQuery = ""
        private set

    private var searching = false

    init {
        refresh()
    }

    private var load: Job? = null

    /** Loads the list for the current query; a load still running for an older query is dropped. */
    fun refresh() {
        val query = currentSearchQuery
        val department = filterId.value
        load?.cancel()
        load = viewModelScope.launch {
            loading.value = true
            try {
                val page = api.getStaff(query.ifEmpty { null }, department)
                filters.value = page.departments
                attribution.value = page.translated
                members.value = page.members
                scrolls.tryEmit(Unit)
            } catch (e: Exception) {
                if (isActive) errorFlow.tryEmit(e)
            } finally {
                if (isActive) loading.value = false
            }
        }
    }

    fun beginSearch() {
        searching = true
    }

    /** Closing the search brings back the whole directory, when a query had narrowed it. */
    fun endSearch() {
        searching = false
        if (currentSearchQuery.isNotEmpty()) {
            currentSearchQuery = ""
            refresh()
        }
    }

    fun onSearchQueryChanged(query: String) {
        if (!searching || query == currentSearchQuery) return
        currentSearchQuery = query
        refresh()
    }

    fun onNavigateBack() {
        eventFlow.tryEmit(StaffEvent.NavigateBack)
    }

    /** A contact button's intent (call, e-mail or website), started by the activity. */
    fun launchEvent(intent: Intent) {
        eventFlow.tryEmit(StaffEvent.Launch(intent))
    }
}
