package forms.ui

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.threadstate.ThreadParams
import com.branelor.bereaind.R
import com.branelor.forms.ui.models.FormItemUI
import formsanalytics.RoomsFormsAnalytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The search of the forms tabs as their search boxes set it: [query] (null for none) narrows the
 * forms by name, [status] is the searching tab's; [currentSource] reruns the search once the forms
 * have loaded.
 */
class FormsSearchState {
    var query: String? = null
    var status: String? = null
    var currentSource: FormsSearch? = null
}

/** Reruns a forms search with the search state's current query ([invalidate]). */
class FormsSearch(private val rerun: () -> Unit) {
    fun invalidate() = rerun()
}

/** One tab of the rooms forms pager: its title and the forms it lists. */
data class FormsBatch(@StringRes val title: Int, val forms: List<FormItemUI>)

/**
 * The view model of the rooms forms screen and its pending and completed tabs, which share it.
 * A form is pending while its responseStatus is the platform's "pending"; every other status is
 * completed. [queryByName] narrows both tabs to forms whose name holds the query.
 */
class ThreadHolder(
    private val api: RoomsFormsApi,
    private val analytics: RoomsFormsAnalytics,
) : AnalyticsEvent() {
    private val forms = MutableStateFlow<List<FormItemUI>>(emptyList())
    private val query = MutableStateFlow("")

    private val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading

    val formsSource = FormsSearchState()

    /** The class whose forms are listed (the screen's "classId"); another class's drops the forms shown. */
    var classId = ""
        set(value) {
            if (value != field) forms.value = emptyList()
            field = value
        }

    /** The tab the pager shows. */
    val currentTabPosition = MutableStateFlow(0)

    private val shown = combine(forms, query) { all, text ->
        if (text.isBlank()) all else all.filter { it.attributes.name.contains(text.trim(), ignoreCase = true) }
    }

    val pendingForms: StateFlow<List<FormItemUI>> = shown.map { list ->
        list.filter { it.responseStatus == PENDING }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val completedForms: StateFlow<List<FormItemUI>> = shown.map { list ->
        list.filter { it.responseStatus != PENDING }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The pager's tabs, pending first; the counts are of all forms, whatever the search. */
    val formsInBatches: StateFlow<List<FormsBatch>> = combine(pendingForms, completedForms) { pending, completed ->
        listOf(FormsBatch(R.string.rooms_forms_pending_tab, pending), FormsBatch(R.string.rooms_forms_completed_tab, completed))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** What a request for this screen's thread is built from, and the parameters last built (DispatchThunk kind 28). */
    class State(var title: String = "", var subtitle: String = "", var info: Any? = null, var context: Any? = null) {
        var params: ThreadParams? = null
    }

    val state = State()

    fun queryByName(text: String) {
        query.value = text
    }

    /** The screen came into view: its forms are loaded again, as an answer may have changed them. */
    fun onVisible() = refreshData()

    fun refreshData() {
        viewModelScope.launch {
            loading.value = true
            try {
                forms.value = api.getForms(classId)
                formsSource.currentSource = FormsSearch { query.value = formsSource.query.orEmpty() }
            } catch (e: Exception) {
                // The lists keep what they showed.
            } finally {
                loading.value = false
            }
        }
    }

    fun logFormsSectionViewedEvent() {
        analytics.trackFormsSectionViewed()
    }

    private companion object {
        const val PENDING = "pending"
    }
}
