/*
 * Loads a thread's attachments from ChatRepository and publishes them as AttachmentsState through
 * attachmentsState. Each getThreadBy call launches a separate load in viewModelScope.
 */
package threadattachments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.thread.ChatMappers
import app.chat.thread.ChatRepository
import com.branelor.attachments.ui.models.AttachmentUI
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * The files sent in a thread. [attachmentEvent] carries the list rows' download progress events
 * (the url of a finished download).
 */
class MessagesAttachmentsViewModel(private val repository: ChatRepository) : ViewModel() {

    /**
     * With no replay and one extra buffer slot, a value emitted while nothing collects is dropped.
     * emit suspends only while a slow collector leaves the slot full.
     */
    val attachmentEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)

    private val state = MutableStateFlow(AttachmentsState())

    val attachmentsState: StateFlow<AttachmentsState> = state

    fun getThreadBy(threadId: String) {
        viewModelScope.launch {
            try {
                val files = repository.getThreadAttachments(threadId)
                // A successful load replaces the whole state, which also clears a failed flag left
                // by an earlier attempt.
                state.value = AttachmentsState(files.map { ChatMappers.messageAttachmentToAttachmentUI(it, "") })
            } catch (e: IOException) {
                // On network or HTTP errors, the previous rows stay and only failed is set.
                state.value = state.value.copy(failed = true)
            } catch (e: HttpException) {
                state.value = state.value.copy(failed = true)
            }
        }
    }
}

/**
 * The defaults describe the screen before any load: no rows and no failure.
 */
data class AttachmentsState(val data: List<AttachmentUI> = emptyList(), val failed: Boolean = false)
