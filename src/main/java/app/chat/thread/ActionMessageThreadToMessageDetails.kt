/*
 * Builds the navigation action from the message thread screen to message details, packing the
 * chosen message and an optional thread into a Bundle. The arguments getter checks each model
 * class at runtime to pick Parcelable or Serializable storage. equals and hashCode compare both
 * values, so two actions with equal contents match.
 */
package app.chat.thread

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

public class ActionMessageThreadToMessageDetails(
  public val `item`: MessageUI,
  public val thread: ThreadUI?,
) : NavDirections {
  public override val actionId: Int
    get() = R.id.action_message_thread_fragment_to_messageDetailsFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check is on the declared class, not the instance, so each branch is fixed for a given
      // model type and the cast below matches it.
      if (Parcelable::class.java.isAssignableFrom(MessageUI::class.java)) {
        result.putParcelable("item", this.item as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MessageUI::class.java)) {
        result.putSerializable("item", this.item as Serializable)
      } else {
        // The message is required, so a model class that is neither Parcelable nor Serializable
        // throws here the first time arguments are read.
        throw UnsupportedOperationException(MessageUI::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Unlike the message, the thread has no failing branch: if ThreadUI is neither type, the
      // "thread" key is simply left out of the Bundle.
      if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
        result.putParcelable("thread", this.thread as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
        result.putSerializable("thread", this.thread as Serializable?)
      }
      return result
    }

  public override fun hashCode(): Int {
    var result = item.hashCode()
    // A null thread adds 0, so two actions with equal items and null threads hash alike, which is
    // consistent with equals.
    result = 31 * result + (thread?.hashCode() ?: 0)
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is ActionMessageThreadToMessageDetails) return false
    if (item != other.item) return false
    if (thread != other.thread) return false
    return true
  }

  public override fun toString(): String =
      "ActionMessageThreadFragmentToMessageDetailsFragment(item=${item}, thread=${thread})"
}
