/*
 * Navigation directions from the messages thread to the report-message screen. They carry the
 * reported message, its optional thread and the notification-center header flag. A new Bundle is
 * built on every read of arguments, under the keys "item", "thread" and
 * "showNotificationCenterHeader", which the destination must read under the same names.
 */
package app.chat.thread

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

data class MessagesThreadToReportMessageAction(
    val item: MessageUI,
    val thread: ThreadUI?,
    val showNotificationCenterHeader: Boolean
) : NavDirections {

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Parcelable is checked first, so a type implementing both goes through putParcelable.
            // If MessageUI implements neither, reading arguments throws
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(MessageUI::class.java)) {
                bundle.putParcelable("item", this.item as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MessageUI::class.java)) {
                bundle.putSerializable("item", this.item as Serializable)
            } else {
                throw UnsupportedOperationException(MessageUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike item, a ThreadUI that is neither Parcelable nor Serializable is left out of
            // the Bundle without an error. A null thread is stored as null.
            if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                bundle.putParcelable("thread", this.thread as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                bundle.putSerializable("thread", this.thread as Serializable?)
            }
            bundle.putBoolean("showNotificationCenterHeader", this.showNotificationCenterHeader)
            return bundle
        }

    override val actionId: Int
        get() = R.id.action_messages_thread_fragment_to_reportMessageFragment

    // Described under the navigation action's name.
    override fun toString(): String =
        "ActionMessagesThreadFragmentToReportMessageFragment(item=$item, thread=$thread, showNotificationCenterHeader=$showNotificationCenterHeader)"
}
