package app.chat.thread

import android.net.Uri
import auth.GetAuthUserUseCase
import classes.ClassDataSource
import domain.DomainResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import chatdata.ChatThread
import chatui.FlagViewModel
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ThreadUI
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import users.UserUI
import util.toMillis

/**
 * The view model of a chat thread and of the report screen opened from it.
 *
 * Thread: [currentThread] is the thread shown (null while a new one is being set up), its
 * [threadMessages] the rows (from [dataSource]); requests to the screen go out once on [events]
 * and [navigationEvents]. Who is signed in comes from the platform ([getAuthUser]).
 * Reporting: submit is enabled once a reason is picked; while a report is sent ([loading]) a second
 * one is refused; the outcome goes out once on [reportEvents].
 */
class ChatThreadViewModel(
    repository: ChatRepository,
    private val downloader: AttachmentDownloader,
    private val dataSource: ClassDataSource,
    private val getAuthUser: GetAuthUserUseCase,
    /** The chat features switched on for the app (all off unless the platform turns them on). */
    val featureFlags: ChatFeatureFlags,
) : FlagViewModel(repository) {

    /** Whether the thread is shown inside the notification center (its own header, no toolbar menu). */
    var isEmbedded = false

    private val threadState = MutableStateFlow<ThreadUI?>(null)

    val currentThread: StateFlow<ThreadUI?> = threadState

    /** The same thread, under the name the message rows read it by. */
    val thread: StateFlow<ThreadUI?> = threadState

    val threadUpdates: LiveData<ThreadUI?> = threadState.asLiveData()

    /** The same thread as a flow of its updates, under the name the audio rows read it by. */
    val updates: StateFlow<ThreadUI?> get() = threadState

    val threadMessages = MutableStateFlow<List<MessageUI>>(emptyList())

    val viewState = MutableStateFlow(ThreadViewState.LOADING)

    private val uiEvents = MutableSharedFlow<ThreadUiEvent>(extraBufferCapacity = 8)

    val events: SharedFlow<ThreadUiEvent> = uiEvents

    /** The thread creation's scroll requests. */
    val scrollEvent: MutableSharedFlow<ThreadUiEvent> get() = uiEvents

    private val navigation = MutableSharedFlow<NavDirections>(extraBufferCapacity = 1)

    val navigationEvents: SharedFlow<NavDirections> = navigation

    /** String resource ids of banners to show once. */
    val banner = MutableSharedFlow<SessionWrapper>(extraBufferCapacity = 1)

    val createInProgress = MutableStateFlow(false)

    /** True while a thread is being created; false once one is created or a message is sent. */
    val creatingFlag = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    val threadMapper = ChatMappers

    val mappers = ChatMappers

    /** The files of the message being written: documents and links ([messages]) and images ([pending]). */
    val messages = MutableStateFlow<List<AttachmentUI>?>(null)

    val pending = MutableStateFlow<List<AttachmentUI>?>(null)

    // A new thread's recipients: who can be picked, who is picked, and how many may be.
    val contacts = MutableStateFlow<List<RecipientUI>>(emptyList())

    val recipientsState = MutableStateFlow<List<RecipientUI>>(emptyList())

    val maxParticipants = MutableStateFlow(Int.MAX_VALUE)

    val currentUser = MutableStateFlow<UserUI?>(null)

    val userFlow = MutableStateFlow(UserSession(emptyList()))

    val userStateHolder = UserStateHolder()

    /** Who is signed in (the unread separator leaves out pairs of the user's own messages). */
    val session: UserStateHolder get() = userStateHolder

    /** The class the thread belongs to, if it is a class thread. */
    var classId: String? = null

    private val downloads = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** true once a file is saved, false when its download failed. */
    val downloadResults: SharedFlow<Boolean> = downloads

    fun currentUserState() = userStateHolder

    fun getCurrentChat(): String? = classId

    /** Shows [threadUI] and loads it again from the chat service, with its messages. */
    fun openThread(threadUI: ThreadUI) {
        updateThreadState(threadUI)
        viewModelScope.launch {
            try {
                loadUser()
                // First, so that offline the messages kept from the last load show.
                threadMessages.value = dataSource.messages(threadUI.id)
                val loaded = repository.getThread(threadUI.id)
                updateThreadState(threadMapper.toThreadUI(loaded).copy(translateMessages = loaded.translateMessages, lastMessageReadAt = loaded.lastMessageReadAt?.toMillis()))
                // Then, with the read time, the unread separator (case 0) in each (newer, older) pair it falls between.
                val messages = threadMessages.value
                threadMessages.value = messages.flatMapIndexed { i, newer ->
                    val separator = ChatStateLambda(this@ChatThreadViewModel, null, 0)
                        .invoke(newer, messages.getOrNull(i + 1), Continuation(EmptyCoroutineContext) {}) as MessageUI?
                    listOfNotNull(newer, separator)
                }
            } catch (e: IOException) {
                viewState.value = ThreadViewState.ERROR_DIALOG
            } catch (e: HttpException) {
                viewState.value = ThreadViewState.ERROR_DIALOG
            }
        }
    }

    /**
     * A new thread with [participantIds] (picked on the selector) in class [classId]: they become
     * its recipients, and the thread is created and shown.
     */
    fun startThread(classId: String?, participantIds: Array<String>) {
        this.classId = classId
        updateThreadState(ThreadUI("", emptyList()))
        viewModelScope.launch {
            loadUser()
            fetchContacts()
            recipientsState.value = contacts.value.filter { it.userId in participantIds }
            createThread(ArrayList(recipientsState.value.map { MessageUI(createdBy = it) }))
        }
    }

    /** The people a thread can be started with, from the platform. */
    fun loadContacts() {
        viewModelScope.launch { fetchContacts() }
    }

    private suspend fun fetchContacts() {
        try {
            contacts.value = repository.getContacts().map(ChatMappers::toRecipientUI)
        } catch (e: IOException) {
            uiEvents.tryEmit(ThreadUiEvent.ErrorBannerEvent)
        } catch (e: HttpException) {
            uiEvents.tryEmit(ThreadUiEvent.ErrorBannerEvent)
        }
    }

    /** Who is signed in, asked of the platform once: own messages show as sent, and a new thread names its creator. */
    private suspend fun loadUser() {
        if (userStateHolder.userState.value.userId.isNotEmpty()) return
        val user = (getAuthUser() as? DomainResult.Success)?.data ?: return
        userStateHolder.userState.value = UserState(user.id)
        val me = UserUI(user.id, user.role)
        currentUser.value = me
        userFlow.value = UserSession(listOf(me))
    }

    fun updateThreadState(threadUI: ThreadUI) {
        threadState.value = threadUI
        viewState.value = if (threadUI.id.isEmpty()) ThreadViewState.LOADING else ThreadViewState.LOADED
    }

    /** Shows the thread's messages translated (or not) from now on. */
    fun updateMessages(threadId: String, translate: Boolean?) {
        if (threadState.value?.id == threadId) {
            threadMessages.value = threadMessages.value.map { it.copy(translated = translate == true) }
        }
    }

    fun navigate(directions: NavDirections) {
        navigation.tryEmit(directions)
    }

    /** Set while a recipient row tap is being handled; the tap clears it before it adds. */
    val pendingSelection = MutableStateFlow(false)

    /** The recipients picked for a new thread. */
    val selectedRecipients: StateFlow<List<RecipientUI>> get() = recipientsState

    /** The most recipients a new thread may have. */
    val recipientLimit: StateFlow<Int> get() = maxParticipants

    private val limitEvents = MutableSharedFlow<RecipientLimitState>(extraBufferCapacity = 1)

    /** Told when a pick was refused because the thread is at [recipientLimit]. */
    val limitStates: SharedFlow<RecipientLimitState> = limitEvents

    fun emitLimit(state: RecipientLimitState) {
        limitEvents.tryEmit(state)
    }

    fun addRecipients(recipients: List<RecipientUI>) {
        recipientsState.value = recipientsState.value + recipients
    }

    fun removeRecipient(recipient: RecipientUI) {
        recipientsState.value = recipientsState.value.filter { it.userId != recipient.userId }
    }

    /**
     * Adds [attachment] to the message being written: an image to [pending], any other file to
     * [messages]. Past ten of its kind (the limits the thread opens the attach sheet with) it is
     * left out, and [infoMessage] says why. It runs on the main thread, so uploads that end together
     * are each counted.
     */
    suspend fun addPending(attachment: AttachmentUI) = withContext<Unit>(Dispatchers.Main) {
        val images = attachment.attachmentType == com.branelor.attachments.ui.models.AttachmentType.IMAGE
        val list = if (images) pending else messages
        when {
            list.value.orEmpty().size < 10 -> list.value = list.value.orEmpty() + attachment
            images -> MaxImagesCoroutine(this@ChatThreadViewModel).run()
            else -> MaxDocumentsCoroutine(this@ChatThreadViewModel).run()
        }
    }

    /** One-shot informational messages (string resource ids) for the thread to show. */
    val infoMessage = MutableSharedFlow<events.SessionWrapper<Int>>(extraBufferCapacity = 1)

    /** A report withdrawn (or not): the sheet's request is over. */
    fun onFlagRemovalResult() {
        loading.value = false
    }

    fun onThreadAction(action: ThreadAction) = onAction(action)

    /**
     * Sends [content] to the thread with the sender box's files, which it empties; the message
     * shows as "sending", then as sent or failed.
     */
    fun sendMessage(content: String) {
        val threadId = threadState.value?.id ?: return
        val userId = userStateHolder.userState.value.userId
        val draft = MessageUI(
            id = java.util.UUID.randomUUID().toString(),
            chatThreadId = threadId,
            content = content,
            status = 1,
            createdBy = RecipientUI(userId = userId),
            messageAttachments = pending.value.orEmpty() + messages.value.orEmpty(),
        )
        pending.value = null
        messages.value = null
        threadMessages.value = listOf(draft) + threadMessages.value
        deliver(draft)
    }

    /** Sends [draft] (shown as "sending"): it becomes the sent message, or fails and the failed sheet shows. */
    private fun deliver(draft: MessageUI) {
        viewModelScope.launch {
            val sent = try {
                repository.sendMessage(draft)
            } catch (e: IOException) {
                null
            } catch (e: HttpException) {
                null
            }
            threadMessages.value = threadMessages.value.map {
                if (it.id != draft.id) it else if (sent == null) it.copy(status = 2) else it.copy(id = sent.id, status = 0, createdAt = sent.createdAt)
            }
            if (sent == null) {
                uiEvents.tryEmit(ThreadUiEvent.MessageFailedEvent(draft.id))
            } else {
                creatingFlag.tryEmit(false)
            }
        }
    }

    /** Tells the chat service the user has seen the thread's latest message. */
    fun sendMessageSeen() {
        val threadId = threadState.value?.id ?: return
        viewModelScope.launch {
            try {
                repository.markSeen(threadId)
            } catch (e: IOException) {
                return@launch
            } catch (e: HttpException) {
                return@launch
            }
        }
    }

    /** Takes [attachment] off the message being written. */
    fun removeAttachment(attachment: AttachmentUI) {
        pending.value = pending.value?.filter { it != attachment }
        messages.value = messages.value?.filter { it != attachment }
    }

    /** A message action: the thread's own ([ThreadAction]) or sending a message. */
    fun onAction(action: Any) {
        when (action) {
            is threadactions.SendMessageAction -> sendMessage(action.message)
            is MessageReportAction -> uiEvents.tryEmit(ThreadUiEvent.MessageInspectEvent(action.message))
            is MessageDeleteAction -> threadMessages.value = threadMessages.value.filter { it.id != action.messageId }
            // The moderator's decision shows at once: an approved or restored message is no
            // longer flagged; a resolved one stays flagged (and hidden).
            is MessageApproveAction -> replace(action.message.copy(isFlagged = false))
            is MessageRestoreAction -> replace(action.message.copy(isFlagged = false))
            is MessageResolveAction -> replace(action.message)
        }
    }

    fun onMessageFailedAction(action: MessageFailedAction) {
        when (action) {
            is MessageFailedAction.DeleteFailedMessage ->
                threadMessages.value = threadMessages.value.filter { it.id != action.messageId }
            // Sent again: back to "sending" (status 1), with the translation shown as asked.
            is MessageFailedAction.ResendMessageAction ->
                threadMessages.value.find { it.id == action.messageId }?.let {
                    val again = it.copy(status = 1, translated = action.isTranslated)
                    replace(again)
                    deliver(again)
                }
        }
    }

    fun downloadAttachment(url: String, uri: Uri) {
        viewModelScope.launch { downloads.tryEmit(downloader.download(url, uri)) }
    }

    private fun replace(message: MessageUI) {
        threadMessages.value = threadMessages.value.map { if (it.id == message.id) message else it }
    }

    // Reporting a message

    /** The same flag as [loading], under the report screen's name. */
    val loadingState: MutableStateFlow<Boolean> get() = loading

    /** Whether a report is being sent. */
    val reportState: StateFlow<Boolean> get() = loading

    val submitEnabled = MutableStateFlow(false)

    val submitResults: StateFlow<Boolean> get() = submitEnabled

    /** The length of the report text, refreshed shortly after each keystroke. */
    val reportLength = MutableStateFlow(0)

    private val reportResults = MutableSharedFlow<EventFlow>(extraBufferCapacity = 1)

    val reportEvents: SharedFlow<EventFlow> = reportResults

    private val errors = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** String resource ids of errors to show once. */
    val errorEvents: SharedFlow<Int> = errors

    fun onReportResult(result: EventFlow) {
        loading.value = false
        reportResults.tryEmit(result)
    }
}

/** The signed-in users of the session, the first being the one who writes. */
class UserSession(private val users: List<UserUI>) {
    fun first(): UserUI? = users.firstOrNull()
}

/** The current value of a flow (its first). */
suspend fun <T> Flow<T>.firstValue(): T = first()

/** Who is signed in, as the message rows compare it with each message's sender. */
class UserStateHolder {
    val userState = MutableStateFlow(UserState(""))

    val currentUser: StateFlow<UserState> get() = userState
}

data class UserState(val userId: String) {
    val id: String get() = userId
}

/** A banner of the thread screen: the string [messageRes], [isError] for an error. */
class SessionWrapper(val messageRes: Int, val isError: Boolean)

/**
 * Chat features the platform can turn on, as the feature-flag [client] serves them (off by
 * default); [forceSyncMessages]: the sent message of the list's first row shows its sent or seen
 * mark, and a tap on it marks the thread seen.
 */
class ChatFeatureFlags(client: com.launchdarkly.sdk.android.t_2?) {
    val forceSyncMessages = client?.boolFlag(FORCE_SYNC_FLAG, false) == true

    companion object {
        const val FORCE_SYNC_FLAG = "force-sync-messages"
    }
}
