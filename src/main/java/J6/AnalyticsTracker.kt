package J6

import com.branelor.chat.ui.models.MessageUI

/** Hears a tap on a received message's options button. */
fun interface AnalyticsTracker {
    fun onMessageOptionSelected(message: MessageUI)
}
