package app.chat.thread

import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI

/** The thread screen's navigation, under the names the thread's event handler uses. */
object ThreadDirections {
    /** To the report screen for [message]. */
    @Suppress("FunctionName")
    fun EventFlow(message: MessageUI, thread: ThreadUI?, showNotificationCenterHeader: Boolean) =
        MessagesThreadToReportMessageAction(message, thread, showNotificationCenterHeader)

    /** To the details of [message]. */
    @Suppress("FunctionName")
    fun ActionMessageThreadToMessageDetails(message: MessageUI, thread: ThreadUI?) =
        app.chat.thread.ActionMessageThreadToMessageDetails(message, thread)
}
