package classworklist

import account.UserRole
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.helpers.SessionWrapper
import com.branelor.bereaind.R
import java.time.OffsetDateTime
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.AssignmentItem
import model.AssignmentSubmission
import model.SubmissionState

/** Where the classwork list's loading stands; [label] is the text shown when the list is empty. */
data class ClassworkState(val isLoading: Boolean, val isError: Boolean, @StringRes val label: Int)

/** The signed-in user's role, as the list's rows read it. */
class RoleSource(val state: StateFlow<UserRole?>)

/** The assignment picked on the list, for the screen it opens (which can't reach this view model). */
object SelectedAssignment {
    @Volatile
    var item: AssignmentItem? = null
}

/**
 * The classwork list: the assignments of the class named by the navigation argument "classId" on
 * the selected tab (0: still to do, 1: turned in), loaded again on each refresh request.
 */
class EventsViewModel(
    private val application: android.app.Application,
    private val api: ClassworkApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val classId = savedStateHandle.get<String>("classId").orEmpty()

    var assignmentTab: Int = 0

    private var refreshGeneration = 0

    private val role = MutableStateFlow<UserRole?>(null)
    val roleSource = RoleSource(role)

    private val state =
        MutableStateFlow(ClassworkState(isLoading = false, isError = false, label = R.string.classwork_empty_assigned))
    val stateFlow: StateFlow<ClassworkState> = state

    private val list = MutableLiveData<List<AssignmentItem>>(emptyList())
    val currentFilteredList: LiveData<List<AssignmentItem>> = list

    /** Asks the screen to open the schedule picker; nothing asks for it yet. */
    val resetDate: LiveData<SessionWrapper<Unit>> = MutableLiveData()

    private val messages = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val showMessage: SharedFlow<String> = messages

    /** The empty-list text of the selected tab. */
    val assignmentTypeStringResId: Int
        get() = if (assignmentTab == 0) R.string.classwork_empty_assigned else R.string.classwork_empty_done

    init {
        // The screen restores its tab without a refresh, so the first load starts here.
        requestAssignmentsRefresh()
    }

    fun requestAssignmentsRefresh() {
        val tab = assignmentTab
        val generation = ++refreshGeneration
        viewModelScope.launch {
            state.value = state.value.copy(isLoading = true, isError = false, label = assignmentTypeStringResId)
            try {
                val page = api.getClasswork(classId, if (tab == 0) "assigned" else "done")
                if (generation != refreshGeneration) return@launch
                role.value = UserRole(page.viewOnly)
                list.value = page.items.map { it.toItem() }
                state.value = state.value.copy(isLoading = false)
            } catch (e: Exception) {
                if (generation != refreshGeneration) return@launch
                state.value = state.value.copy(isLoading = false, isError = true)
                messages.tryEmit(application.getString(R.string.request_executed_error))
            }
        }
    }

    fun requestSelectedAssignment(item: AssignmentItem) {
        SelectedAssignment.item = item
    }

    private fun ClassworkEntry.toItem() = AssignmentItem(
        id, title, instructions, maxPoints, classroomLink, attachments, calendarOf(dueDate),
        AssignmentSubmission(SubmissionState.valueOf(state), calendarOf(turnedInDate)), translatedTitle,
    )

    /** An ISO timestamp as a calendar; none (or one that can't be read) gives the epoch. */
    private fun calendarOf(timestamp: String): Calendar =
        runCatching { GregorianCalendar.from(OffsetDateTime.parse(timestamp).toZonedDateTime()) }
            .getOrElse { Calendar.getInstance().apply { timeInMillis = 0 } }
}
