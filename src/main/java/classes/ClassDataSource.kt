package classes

import chatapi.ChatApi
import com.branelor.chat.provider.repository.local.ChatDao
import com.branelor.chat.provider.repository.local.MessageDao
import com.branelor.chat.provider.repository.local.SmsDao
import formatting.TimeFormatter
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
)
