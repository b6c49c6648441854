package app.chat.thread

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.schools.menu.ReportMessageItem
import auth.GetAuthUserUseCase
import chatdata.ChatThread
import com.branelor.chat.ui.models.ThreadUI
import domain.DomainResult
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * The chat threads list: [chat] holds the threads as the chat service sends them, [messages] the
 * rows shown for them. A result posted back to the list (a thread created or changed) reloads it.
 * A row's role is the other participant's, so the signed-in user is asked of the platform
 * ([getAuthUser]) before the threads.
 */
class ChatListViewModel(
    private val repository: ChatRepository,
    val moderationSettings: ModerationSettings,
    private val getAuthUser: GetAuthUserUseCase,
) : ViewModel() {

    private val threads = MutableStateFlow<List<ChatThread>>(emptyList())

    private var userId = ""

    val chat: StateFlow<List<ChatThread>> = threads

    val messages: StateFlow<List<ReportMessageItem>> =
        threads.map { list -> list.map(::toItem) }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val threadTitle = MutableStateFlow("")

    private val events = MutableSharedFlow<ChatListEvent>(extraBufferCapacity = 1)

    val event: SharedFlow<ChatListEvent> = events

    private val scrolls = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** Positions the list is asked to scroll to. */
    val scrollToMessage: SharedFlow<Int> = scrolls

    /** Loads the threads; when the service can't be reached, the list keeps what it had. */
    fun rFetch() {
        viewModelScope.launch {
            try {
                (getAuthUser() as? DomainResult.Success)?.let { userId = it.data.id }
                threads.value = repository.getThreads()
            } catch (e: IOException) {
                events.tryEmit(ChatListEvent.LoadFailed)
            } catch (e: HttpException) {
                events.tryEmit(ChatListEvent.LoadFailed)
            }
        }
    }

    fun onCreateChatClicked() {
        events.tryEmit(ChatListEvent.CreateChat)
    }

    /** A tapped row: asks the host to open that thread, as listed (so it shows offline too). */
    fun onThreadClicked(item: ReportMessageItem) {
        val thread = threads.value.firstOrNull { it.id == item.threadId }
        events.tryEmit(ChatListEvent.OpenThread(thread?.let(ChatMappers::toThreadUI) ?: ThreadUI(item.threadId, emptyList())))
    }

    @Suppress("UNUSED_PARAMETER")
    fun onFragmentResult(result: Bundle) {
        rFetch()
        scrolls.tryEmit(0)
    }

    private fun toItem(thread: ChatThread): ReportMessageItem {
        val first = thread.participants.firstOrNull()
        val other = thread.participants.firstOrNull { it.userId != userId } ?: first
        val name = { person: chatdata.Participant -> listOf(person.firstName, person.lastName).filter(String::isNotEmpty).joinToString(" ") }
        val names = thread.participants.map(name)
        return ReportMessageItem(
            threadId = thread.id,
            displayName = thread.name.ifEmpty { names.joinToString(", ") },
            avatarName = names.firstOrNull().orEmpty(),
            avatarUrl = first?.avatarUrl.orEmpty(),
            roleLabel = other?.let { ChatMappers.participantTypeToRole(it.participantType) },
            wards = thread.participants.map { it.wards }.filter(String::isNotEmpty),
            lastMessage = thread.lastMessage?.content.orEmpty(),
            lastMessageSender = thread.lastMessage?.let { name(it.createdBy) }.orEmpty(),
            lastMessageDate = thread.lastActivity,
            unreadMessagesCount = thread.unreadCount,
            participantsCount = thread.participants.size,
            participantName = names.firstOrNull().orEmpty(),
            participantAvatarUrl = first?.avatarUrl,
            participantDescription = names.joinToString(", "),
        )
    }
}

/** What the threads list asks of whoever hosts it. */
sealed interface ChatListEvent {
    object CreateChat : ChatListEvent

    object LoadFailed : ChatListEvent

    data class OpenThread(val thread: ThreadUI) : ChatListEvent
}
