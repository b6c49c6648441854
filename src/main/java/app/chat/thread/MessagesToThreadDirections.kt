/*
 * Describes one navigation action from the messages fragment to the thread fragment, carrying a
 * ThreadUI and an optional uiSource string. getArguments packs them into a Bundle under "thread"
 * and "ui_source", and equals, hashCode and toString all cover both fields.
 */
package app.chat.thread

import android.os.Bundle
import android.os.Parcelable
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

class MessagesToThreadDirections(val thread: ThreadUI, val uiSource: String?) : s3.H_2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MessagesToThreadDirections) {
            return false
        }
        // The thread is compared with equals, not by identity.
        if (this.thread != other.thread) {
            return false
        }
        return this.uiSource == other.uiSource
    }

    override fun getActionId() = R.id.action_messagesFragment_to_messagesThreadFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check inspects the ThreadUI class, not the runtime object, and Parcelable is tried
        // first, so a class that implements both is stored as Parcelable. If it implements
        // neither, every call throws.
        if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            result.putParcelable("thread", this.thread as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            result.putSerializable("thread", this.thread as Serializable)
        } else {
            throw java.lang.UnsupportedOperationException(ThreadUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null uiSource is still put under "ui_source" as a null value.
        result.putString("ui_source", this.uiSource)
        return result
    }

    /**
     * This hash is consistent with equals. For example, a thread hash of 2 with a null uiSource
     * gives 2 * 31 + 0 = 62.
     */
    override fun hashCode() = this.thread.hashCode() * 31 + (this.uiSource?.hashCode() ?: 0)
    override fun toString() = "ActionMessagesFragmentToMessagesThreadFragment(thread=" + this.thread + ", uiSource=" + this.uiSource + ")"
}
