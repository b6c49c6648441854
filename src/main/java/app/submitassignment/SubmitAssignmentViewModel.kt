/*
 * Holds the submit screen's state as paired LiveData and StateFlow fields. Actions such as
 * loading, submitting, messaging and opening the submission are launched in viewModelScope. Those
 * coroutines write results back into these fields, and one-off events go through the shared flows.
 */
package app.submitassignment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.ui.helpers.BaseViewModel
import com.branelor.bereaind.R
import com.branelor.submit.assignment.AssignmentUI
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.branelor.submit.assignment.mappers.SubmitAssignmentMapper
import com.branelor.assignments.AssignmentsRepository
import com.branelor.auth.GetAuthUser
import app.events.SessionWrapper
import app.common.userFlow

class SubmitAssignmentViewModel(
    val application: Application,
    val submitAssignmentUseCase: com.branelor.submit.assignment.usecases.SubmitAssignmentUseCase,
    val classesRepository: com.branelor.media.classes.repository.ClassesRepository,
    val messageThreadRepository: com.branelor.communication.messagesthread.repository.MessagesThreadRepository,
    val createChatThreadUseCase: com.branelor.communication.messages.usecases.CreateChatThreadUseCase,
    val sendMessageUseCase: com.branelor.communication.messages.usecases.SendMessageUseCase,
    val mapper: SubmitAssignmentMapper,
    val deleteAttachmentUseCase: com.branelor.attachments.usecases.DeleteAttachmentUseCase,
    val assignmentsRepository: AssignmentsRepository,
    val getRoomsUser: com.branelor.rooms.usecases.GetRoomsUser,
    getAuthUser: GetAuthUser,
) : BaseViewModel() {

    val submitEnabledData = MutableLiveData<Boolean?>()
    /**
     * The public field is the same instance as submitEnabledData, not a read-only view, and the
     * same holds for the other paired fields.
     */
    val submitEnabled: MutableLiveData<Boolean?> = submitEnabledData

    val submittingData = MutableLiveData<Boolean?>()
    val submitting: MutableLiveData<Boolean?> = submittingData

    val errorResIdData = MutableLiveData<Int?>()
    val errorResId: MutableLiveData<Int?> = errorResIdData

    val eventChannel =
        MutableSharedFlow<Any?>(0, 1, BufferOverflow.DROP_LATEST)

    val eventFlow: SharedFlow<Any?> = eventChannel.asSharedFlow()

    val assignmentState = MutableStateFlow(AssignmentUI())
    val assignment = assignmentState.asLiveData()

    val loadingData = MutableLiveData<Boolean?>()

    val titleState = MutableStateFlow(application.getString(R.string.submit_assignment))
    val title = titleState.asLiveData()

    val selectedTypeData = MutableLiveData(SubmitData.TurnIn)

    val commentsData = MutableLiveData<String?>()
    val comments: MutableLiveData<String?> = commentsData

    val responseData = MutableLiveData<String?>()
    val response: MutableLiveData<String?> = responseData

    val attachmentsState = MutableStateFlow<List<AttachmentUI>>(emptyList())
    val attachments = attachmentsState.asLiveData()

    var submission = com.branelor.submit.assignment.models.Submission()

    val loadingEventData = MutableLiveData<SessionWrapper?>()
    val loadingEvent: MutableLiveData<SessionWrapper?> = loadingEventData

    val sentMessageData = MutableLiveData<Unit?>()
    val sentMessage: MutableLiveData<Unit?> = sentMessageData

    val navigationChannel =
        MutableSharedFlow<NavigationAction?>(0, 1, BufferOverflow.DROP_LATEST)

    /**
     * Eagerly starts collecting when the view model is built. The value stays null until the first
     * user arrives.
     */
    val currentUser = getAuthUser()
        .userFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    val selectedIndexData = MutableLiveData(-1)
    val selectedIndex = selectedIndexData

    private val errorState = MutableLiveData<Throwable?>()

    val dismissDialogData = MutableLiveData(false)
    val dismissDialog = dismissDialogData

    // Submitting is only enabled once the response or the attachments differ from the saved submission.
    fun updateSubmitEnabled() {
        // A null response counts as "". For example, a saved response "a" with the field holding
        // "ab" enables submitting, and clearing the field back to "a" disables it again.
        submitEnabledData.value = submission.response != responseData.value.orEmpty() ||
            submission.attachments != attachmentsState.value
    }

    fun sendMessage(message: String) {
        viewModelScope.launch { sendAssignmentMessage(message) }
    }

    fun loadAssignment(assignmentId: String) {
        // Returns early when the id is already loaded, so a repeated call, such as after a
        // configuration change, does not fetch again.
        if (assignmentState.value.id == assignmentId) {
            return
        }
        viewModelScope.launch { fetchAssignment(assignmentId) }
    }

    fun showError(messageRes: Int) {
        // Also resets submittingData, so a failed submit stops the in-progress state as well as
        // showing the message.
        submittingData.value = false
        errorResIdData.value = messageRes
    }

    fun showLoadingEvent() {
        // postValue makes this callable from a background thread, and the value is applied on the
        // main thread later.
        loadingEventData.postValue(SessionWrapper(true, false))
    }

    fun openSubmission() {
        // This reads the LiveData copy, which asLiveData only fills while it has an active
        // observer. Without one, nothing happens.
        val ui = assignment.value
        if (ui != null) {
            val submission = ui.submission
            // The due date and points are read straight from the StateFlow rather than from the
            // LiveData snapshot.
            val dueDate = assignmentState.value.dueDate
            val maxPoints = assignmentState.value.maxPoints
            navigate(SubmissionDetailsArgs(submission, dueDate, maxPoints))
        }
    }
}
