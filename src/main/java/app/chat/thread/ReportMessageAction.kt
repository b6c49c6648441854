package app.chat.thread

import kotlin.coroutines.Continuation

/** Hands the outcome of reporting message [messageId] to the report screen's [viewModel]. */
class ReportMessageAction(
    private val viewModel: ChatThreadViewModel,
    val messageId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (EventFlow) -> Unit {
    override suspend fun invoke(result: EventFlow) {
        viewModel.onReportResult(result)
    }
}
