package app.chat.thread

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI

/**
 * The report screen's arguments, under the keys MessagesThreadToReportMessageAction writes: the
 * reported message ("item"), its thread and whether the thread shows the notification center
 * header.
 */
class ReportMessageArgs(
    val message: MessageUI,
    val thread: ThreadUI?,
    val showNotificationCenterHeader: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = ReportMessageArgs(
            bundle.getSerializable("item") as MessageUI,
            bundle.getSerializable("thread") as ThreadUI?,
            bundle.getBoolean("showNotificationCenterHeader"),
        )
    }
}
