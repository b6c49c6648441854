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
import kotlinx.coroutines.launch
import paging.PageNumberSource
import notificationcenter.NotificationCenterApi

/**
 * The notification center's messages list: which row was tapped last ([selectedPosition], -1 for
 * none), and marking a message seen on the platform.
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

    fun markSeen(message: MessageUI) {
        viewModelScope.launch {
            // A failed mark leaves the message unseen on the platform; the row already shows it seen.
            runCatching { api.markMessageSeen(message.id) }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
