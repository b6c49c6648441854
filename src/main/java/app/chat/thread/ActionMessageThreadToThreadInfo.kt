/*
 * Builds the navigation action from the message thread screen to the thread info screen. It
 * carries only the thread id, which is stored as a String argument under "threadId". Equality and
 * the hash both depend on that id alone.
 */
package app.chat.thread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.bereaind.R

public class ActionMessageThreadToThreadInfo(
  public val threadId: String,
) : NavDirections {
  public override val actionId: Int
    get() = R.id.action_message_thread_fragment_to_messagesThreadInfoFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The key "threadId" must match the argument name the destination reads.
      result.putString("threadId", this.threadId)
      return result
    }

  public override fun hashCode(): Int {
    var result = threadId.hashCode()
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is ActionMessageThreadToThreadInfo) return false
    if (threadId != other.threadId) return false
    return true
  }

  public override fun toString(): String = "ActionMessageThreadFragmentToMessagesThreadInfoFragment(threadId=${threadId})"
}
