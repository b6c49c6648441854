package chatdata

import app.chat.model.ReportMessageForm
import app.chat.thread.ChatRepository
import app.chat.thread.EventFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** Sends the report of message [messageId] ([reasonType], with the text [reason]) and emits its outcome. */
class ReportMessageCall(
    private val repository: ChatRepository,
    private val messageId: String,
    private val reason: String,
    private val reasonType: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<EventFlow>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<EventFlow>) {
        collector.emit(repository.flagMessage(ReportMessageForm(messageId, reasonType, reason)))
    }
}
