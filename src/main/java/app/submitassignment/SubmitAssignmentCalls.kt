package app.submitassignment

import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import app.events.SessionWrapper
import com.branelor.bereaind.R
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * What the assignment screens keep beside [SubmitAssignmentViewModel]'s own fields: whether the
 * attachments are shown, and messages for a snackbar. One per view model, dropped with it.
 */
class SubmitAssignmentScreenState {
    val attachmentsExpanded = MutableLiveData(true)
    val instructionsExpanded = MutableLiveData(false)
    val messages = MutableSharedFlow<String>(extraBufferCapacity = 1)
}

private val screenStates = WeakHashMap<SubmitAssignmentViewModel, SubmitAssignmentScreenState>()

val SubmitAssignmentViewModel.screenState: SubmitAssignmentScreenState
    get() = synchronized(screenStates) { screenStates.getOrPut(this) { SubmitAssignmentScreenState() } }

/** Hands [directions] to the screen; a second one sent before the first is taken is dropped. */
fun SubmitAssignmentViewModel.navigate(directions: NavDirections) {
    navigationChannel.tryEmit(directions)
}

/**
 * Loads the assignment [assignmentId]: its texts, and the saved submission, whose response and
 * attachments become the editable ones.
 */
suspend fun SubmitAssignmentViewModel.fetchAssignment(assignmentId: String) {
    loadingData.value = true
    try {
        val loaded = assignmentsRepository.getAssignment(assignmentId)
        submission = loaded.submission.copy(assignmentId = loaded.id)
        assignmentState.value = loaded.copy(submission = submission)
        titleState.value = loaded.title
        responseData.value = submission.response
        attachmentsState.value = submission.attachments
        commentsData.value = loaded.feedback
        updateSubmitEnabled()
    } catch (e: Exception) {
        showError(R.string.assignment_load_error)
    } finally {
        loadingData.value = false
    }
}

/** Loads the assignment again after a submission and tells the screen it was turned in. */
suspend fun SubmitAssignmentViewModel.refreshAssignment() {
    fetchAssignment(assignmentState.value.id)
    eventChannel.tryEmit(AssignmentSubmitted)
}

/** Sends [message] to the assignment's teacher, in the assignment's question thread. */
suspend fun SubmitAssignmentViewModel.sendAssignmentMessage(message: String) {
    showLoadingEvent()
    try {
        val threadId = createChatThreadUseCase(assignmentState.value.id)
        sendMessageUseCase(threadId, message)
        loadingEventData.value = SessionWrapper(false, false)
        sentMessageData.value = Unit
        eventChannel.tryEmit(MessageSent)
    } catch (e: Exception) {
        loadingEventData.value = SessionWrapper(false, true)
        screenState.messages.tryEmit(application.getString(R.string.message_send_error))
    }
}
