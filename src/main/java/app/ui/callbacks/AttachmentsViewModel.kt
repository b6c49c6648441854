package app.ui.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branelor.attachments.ui.models.AttachmentUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import models.FileUploadQuestion
import models.QuestionItem

/**
 * The view model behind a form's question list, handed to the question, choice and attachment
 * adapters: the entries, the unanswered ones found by the last check, and file removal.
 */
open class AttachmentsViewModel : ViewModel() {
    protected val questionsState = MutableStateFlow<List<QuestionItem>>(emptyList())

    /** The form's entries, sections included, in the order they are shown. */
    val questions: StateFlow<List<QuestionItem>> = questionsState

    protected val errors = MutableLiveData<List<ValidationError>>()

    /** The questions the last check found unanswered; null before any check. */
    val validationErrors: LiveData<List<ValidationError>> = errors

    /** How many files a file question takes. */
    open val maxAttachments: Int = 5

    protected val shownQuestions = MutableLiveData<List<QuestionItem>>()

    /** The entries the question list must show now. */
    val onNotifyAdapterItemsChanged: LiveData<List<QuestionItem>> = shownQuestions

    protected val reset = MutableLiveData<Unit>()

    /** Every row must be bound again (answers or files changed in place). */
    val onQuestionsReset: LiveData<Unit> = reset

    /**
     * Removes [attachment] from the file question holding it, and has the rows bound again.
     * [position] is where the file sits in the row's own list.
     */
    fun removeAttachmentFromState(attachment: AttachmentUI, position: Int) {
        val question = questionsState.value
            .firstOrNull { it is FileUploadQuestion && attachment in it.attachments } as FileUploadQuestion?
            ?: return
        question.attachments.remove(attachment)
        reset.value = Unit
    }

    /** Takes every file off the file question at [position] of the list, and has the rows bound again. */
    fun removeFile(position: Int) {
        val question = questionsState.value.getOrNull(position) as? FileUploadQuestion ?: return
        question.attachments.clear()
        reset.value = Unit
    }
}
