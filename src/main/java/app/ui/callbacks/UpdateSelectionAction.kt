package app.ui.callbacks

import formdetails.FormV2ViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The work DispatchingClickListener kind 5 launches for a signature question's row: the question
 * [questionId] becomes the one being signed, and its row at [position] is checked again so a
 * signed one drops its error. [continuation] is unused (null at the only caller).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun UpdateSelectionAction(
    chatThreadViewModel: AttachmentsViewModel,
    questionId: String,
    position: Int,
    continuation: Any?,
): suspend CoroutineScope.() -> Unit = {
    val formViewModel = chatThreadViewModel as FormV2ViewModel
    formViewModel.startSignature(questionId)
    formViewModel.validateQuestion(position)
}
