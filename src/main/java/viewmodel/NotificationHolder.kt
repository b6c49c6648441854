package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branelor.notification.center.ui.models.MessageUI
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.ui.helpers.toMessageUI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import paging.PageNumberSource
import notificationcenter.NotificationCenterApi

/**
 * The notification center's messages list: which row was tapped last ([selectedPosition], -1 for
 * none), marking a message seen on the platform, and the chat thread of a tapped message that has
 * one ([openedThreads]).
 */
class NotificationHolder(private val api: NotificationCenterApi) : ViewModel() {
    var selectedPosition: Int = -1

    /** The user's messages, a page at a time. */
    val messages: Flow<PagingData<MessageUI>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            PageNumberSource { page, size ->
                api.getMessages(page, size).let { result -> result.messages.map { it.toMessageUI() } to result.hasMore }
            }
        }.flow.cachedIn(viewModelScope)

    private val threads = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** The chat thread ids of the messages tapped, for the center to open. */
    val openedThreads: SharedFlow<String> = threads

    /** A tapped message (the row's only call): asks the center to open its thread and marks it seen. */
    fun markSeen(message: MessageUI) {
        message.conversationId?.let { threads.tryEmit(it) }
        viewModelScope.launch {
            // A failed mark leaves the message unseen on the platform; the row already shows it seen.
            runCatching { api.markMessageSeen(message.id) }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
