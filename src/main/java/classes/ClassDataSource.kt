package classes

import chatapi.ChatApi
import com.branelor.chat.provider.repository.local.ChatDao
import com.branelor.chat.provider.repository.local.MessageDao
import com.branelor.chat.provider.repository.local.SmsDao
import com.branelor.chat.ui.models.MessageUI
import formatting.TimeFormatter
import java.io.IOException
import mapping.MessageMapper
import session.SessionStore
import websocket.WebSocketFactory

/**
 * The chat of a class: messages from [chatApi] and live over [webSocketFactory], kept in the
 * local chat database, for the signed-in [session].
 */
class ClassDataSource(
    val chatApi: ChatApi,
    val mapper: MessageMapper,
    val messageDao: MessageDao,
    val chatDao: ChatDao,
    val smsDao: SmsDao,
    val webSocketFactory: WebSocketFactory,
    val timeFormatter: TimeFormatter,
    val session: SessionStore,
) {
    /**
     * The messages of [threadId], newest first: loaded from the chat service and kept in the
     * local database, whose copy from the last load is shown while the service can't be reached.
     */
    suspend fun messages(threadId: String): List<MessageUI> {
        try {
            messageDao.insertAll(threadId, chatApi.getMessages(threadId))
        } catch (e: IOException) {
            // Offline: the messages kept from the last load.
        }
        return messageDao.messages(threadId).map(mapper::toMessageUI).reversed()
    }
}
