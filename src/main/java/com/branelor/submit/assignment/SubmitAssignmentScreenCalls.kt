package com.branelor.submit.assignment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.events.SessionWrapper
import app.submitassignment.SubmissionDetailsArgs
import app.submitassignment.SubmitAssignmentViewModel
import app.submitassignment.SubmitAssignmentViewState
import app.submitassignment.navigate
import app.submitassignment.screenState
import app.submitassignment.submitAssignment
import android.view.inputmethod.InputMethodManager
import com.branelor.attachments.expandable.list.ExpandableAttachmentList
import com.branelor.bereaind.R
import com.branelor.core.ui.HaveQuestionView
import flows.collector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

// What the assignment screens (submit, view, Google Classroom preview) call on their shared view
// model beyond its own members.

val SubmitAssignmentViewModel.attachmentsExpanded: LiveData<Boolean> get() = screenState.attachmentsExpanded

fun SubmitAssignmentViewModel.toggleAttachments() {
    screenState.attachmentsExpanded.value = screenState.attachmentsExpanded.value != true
}

/** The instructions are shown in full (or cut short again). */
fun SubmitAssignmentViewModel.showFullInstructions() {
    screenState.instructionsExpanded.value = screenState.instructionsExpanded.value != true
}

val SubmitAssignmentViewModel.navigationEvent: Flow<NavDirections> get() = navigationChannel.filterNotNull()

/** Texts for a snackbar (a failed send). */
val SubmitAssignmentViewModel.messageEvent: SharedFlow<String> get() = screenState.messages

val SubmitAssignmentViewModel.state: Flow<SubmitAssignmentViewState>
    get() = submitting.asFlow().map { if (it == true) SubmitAssignmentViewState.Submitting else SubmitAssignmentViewState.Idle }

val SubmitAssignmentViewModel.loadAssignmentStateFlow: Flow<Boolean> get() = loadingData.asFlow().map { it == true }

/** The saved submission's response. */
val SubmitAssignmentViewModel.submissionStateFlow: Flow<String> get() = assignmentState.map { it.submission.response }

/** The teacher's comment on the submission. */
val SubmitAssignmentViewModel.feedback: Flow<String> get() = assignmentState.map { it.feedback }

/** The screens' events (submitted, message sent, the preview's clicks). */
val SubmitAssignmentViewModel.events: SharedFlow<Any?> get() = eventFlow

fun SubmitAssignmentViewModel.onEvent(event: GoogleClassroomPreviewEvent) {
    eventChannel.tryEmit(event)
}

fun SubmitAssignmentViewModel.onChangeSubmissionResponse(text: String) {
    responseData.value = text
    updateSubmitEnabled()
}

fun SubmitAssignmentViewModel.onCreateSubmissionButtonClick() = submitAssignment()

/** Drops the unsaved edits and leaves the screen. */
fun SubmitAssignmentViewModel.onCancelSubmissionButtonClick() {
    responseData.value = submission.response
    attachmentsState.value = submission.attachments
    updateSubmitEnabled()
    onButtonBackPressed()
}

fun SubmitAssignmentViewModel.onButtonBackPressed() {
    navigate(ActionOnlyNavDirections(R.id.action_submitAssignment_pop))
}

/** Opens the add-a-link dialog, whose link joins the attachments. */
fun SubmitAssignmentViewModel.onAddAttachmentClick() {
    navigate(ActionOnlyNavDirections(R.id.editAttachmentDialogFragment))
}

/** Adds a link to the attachments (from the add-a-link dialog). */
fun SubmitAssignmentViewModel.addLink(url: String) {
    attachmentsState.value = attachmentsState.value +
        app.submitassignment.AttachmentUI(id = url, url = url, fileName = url, mimeType = "LINK")
    updateSubmitEnabled()
}

fun SubmitAssignmentViewModel.onSubmissionHistoryClick() {
    val assignment = assignmentState.value
    navigate(SubmissionDetailsArgs(assignment.submission, assignment.dueDate, assignment.maxPoints))
}

fun SubmitAssignmentViewModel.onSubmissionHistoryClicked() = onSubmissionHistoryClick()

/** Shows the saved submission. */
fun SubmitAssignmentViewModel.showSubmissionDialog() = openSubmission()

/** The view screen's question box sends like the submit screen's. */
fun SubmitAssignmentViewModel.onUserCommittedCommentText(text: String) = sendMessage(text)

/** Leaves the view screen. */
fun SubmitAssignmentViewModel.dismiss() {
    dismissDialogData.value = true
}

/** Opens the assignment in the Google Classroom app (or the browser) when it has a link there. */
fun SubmitAssignmentViewModel.sendMessageToApp(context: Context) {
    val link = assignmentState.value.classroomLink
    if (link.isEmpty()) return
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        showError(R.string.assignment_link_error)
    }
}

/** Collects a state flow like a LiveData: [action] gets each value while [owner] is started. */
fun <T> kotlinx.coroutines.flow.StateFlow<T>.observe(owner: LifecycleOwner, action: (T) -> Unit) =
    collector(owner) { action(it) }

fun ExpandableAttachmentList.toggleExpanded() = ExpandableAttachmentList.toggleExpanded(this)

// The question box as the assignment screens drive it.

/** Shows the teacher's comments in the box's label, when there are some. */
fun HaveQuestionView.updateCommentsView(comments: String?) {
    if (!comments.isNullOrEmpty()) binding.tvHaveQuestionLabel.text = comments
}

/** Locks the box while a question is being sent and opens it again after. */
fun HaveQuestionView.changeSendMessageState(state: SessionWrapper?) {
    if (state?.loading == true) {
        binding.etQuestionText.isEnabled = false
        binding.bSendQuestion.isEnabled = false
    } else {
        enableInput()
    }
}

/** A question was sent: the box takes the next one. */
fun HaveQuestionView.addSentMessage(sent: Unit?) = enableInput()

fun Fragment.hideKeyboard() {
    val view = view ?: return
    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}
