package messagedetails

import androidx.lifecycle.ViewModel
import app.chat.thread.ChatMappers
import app.chat.thread.ChatRepository
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.chat.ui.models.MessageUI
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import models.Participant
import retrofit2.HttpException

/**
 * A sent message's details: who in its thread has [seen] it and who it was only [sent] to (the
 * sender is in neither). Each list can be expanded and collapsed.
 */
class MessagesThreadDetailsViewModel(private val repository: ChatRepository) : ViewModel() {

    private val message = MutableStateFlow<MessageUI?>(null)

    val messageState: StateFlow<MessageUI?> = message

    private val seenBy = MutableStateFlow<List<Participant>>(emptyList())

    val seen: StateFlow<List<Participant>> = seenBy

    private val sentTo = MutableStateFlow<List<Participant>>(emptyList())

    val sent: StateFlow<List<Participant>> = sentTo

    private val files = MutableStateFlow<List<AttachmentUI>>(emptyList())

    val attachments: StateFlow<List<AttachmentUI>> = files

    val isShowingSeen = ExpandToggle()

    val isExpandedSent = ExpandToggle()

    /** The seen list can only be opened once someone has seen the message. */
    val canExpandSeenUI: Boolean
        get() = seenBy.value.isNotEmpty()

    fun getThreadUsersBy(messageUI: MessageUI) {
        message.value = messageUI
        files.value = messageUI.messageAttachments
    }

    /** Loads who has seen [messageUI]; a failed request leaves the lists as they were. */
    suspend fun updateStatusFor(messageUI: MessageUI?) {
        if (messageUI == null) {
            return
        }
        try {
            val participants = repository.getThread(messageUI.chatThreadId).participants
                .filter { it.userId != messageUI.createdBy.userId }
            val seenIds = repository.getSeenBy(messageUI.id).toSet()
            val rows = participants.map {
                Participant(
                    it.userId,
                    listOf(it.firstName, it.lastName).filter(String::isNotEmpty).joinToString(" "),
                    it.avatarUrl,
                    it.participantType,
                    it.wards,
                )
            }
            seenBy.value = rows.filter { it.userId in seenIds }
            sentTo.value = rows.filter { it.userId !in seenIds }
        } catch (e: IOException) {
            return
        } catch (e: HttpException) {
            return
        }
    }

    fun showSeen() = isShowingSeen.toggle()

    fun showExpandedSent() = isExpandedSent.toggle()

    /** The string resource id of a participant type. */
    fun participantTypeToRole(participantType: String): Int = ChatMappers.participantTypeToRole(participantType)
}

/** An expanded/collapsed switch; collapsed at first. */
class ExpandToggle {
    private val expanded = MutableStateFlow(false)

    val state: StateFlow<Boolean> = expanded

    fun toggle() {
        expanded.value = !expanded.value
    }
}
