/*
 * Describes the navigation from the behavior screen to a message thread, carrying the thread under
 * the key "thread" in the arguments bundle; each read of arguments builds a new Bundle.
 */
package behavior.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

data class OpenThreadArgs(val thread: ThreadUI) : NavDirections {
    override val actionId: Int
        get() = R.id.action_behaviorFragment_to_messagesThreadFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check runs on ThreadUI's class each time arguments is read. Parcelable is tried
            // before Serializable, and a class that is neither makes this getter throw
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                result.putParcelable("thread", this.thread as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                result.putSerializable("thread", this.thread as Serializable)
            } else {
                throw UnsupportedOperationException(ThreadUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }

    override fun toString(): String = "ActionBehaviorFragmentToMessagesThreadFragment(thread=$thread)"
}
