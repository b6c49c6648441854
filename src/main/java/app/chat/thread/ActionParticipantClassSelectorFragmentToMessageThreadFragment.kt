/*
 * Describes the navigation action from the participant class selector to the message thread
 * screen, holding the eight values that screen receives. Each read of arguments builds a fresh
 * Bundle under fixed keys, two of which differ from the property names: report_success and
 * ui_source. equals, hashCode and toString treat participantIds by content, so two actions with
 * equal arrays count as the same.
 */
package app.chat.thread

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

class ActionParticipantClassSelectorFragmentToMessageThreadFragment(
    val thread: ThreadUI?,
    val reportSuccess: Boolean,
    val threadId: String?,
    val classId: String?,
    val wardId: String?,
    val showNotificationCenterHeader: Boolean,
    val uiSource: String?,
    val participantIds: Array<String>?,
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test is on the ThreadUI class, not on the instance, so every action takes the
            // same branch. If ThreadUI were neither Parcelable nor Serializable, no thread entry
            // would be written.
            if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                // The nullable cast lets a null thread be stored as a null value under the key.
                result.putParcelable("thread", this.thread as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                result.putSerializable("thread", this.thread as Serializable?)
            }
            // These keys must match the argument names the destination reads. A changed key makes
            // the value arrive missing.
            result.putBoolean("report_success", this.reportSuccess)
            result.putString("threadId", this.threadId)
            result.putString("classId", this.classId)
            result.putString("wardId", this.wardId)
            result.putBoolean("showNotificationCenterHeader", this.showNotificationCenterHeader)
            result.putString("ui_source", this.uiSource)
            result.putStringArray("participantIds", this.participantIds)
            return result
        }

    override val actionId: Int
        get() = R.id.action_participantClassSelectorFragment_to_message_thread_fragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionParticipantClassSelectorFragmentToMessageThreadFragment) return false
        if (this.thread != other.thread) {
            return false
        }
        if (this.reportSuccess != other.reportSuccess) {
            return false
        }
        if (this.threadId != other.threadId) {
            return false
        }
        if (this.classId != other.classId) {
            return false
        }
        if (this.wardId != other.wardId) {
            return false
        }
        if (this.showNotificationCenterHeader != other.showNotificationCenterHeader) {
            return false
        }
        if (this.uiSource != other.uiSource) {
            return false
        }
        // contentEquals compares elements, and two null arrays also count as equal here.
        if (!this.participantIds.contentEquals(other.participantIds)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded as 31 * result + fieldHash, with null counted as 0. This mirrors
        // equals, so equal actions get equal hashes.
        var result = if (this.thread != null) this.thread.hashCode() else 0
        result = 31 * result + this.reportSuccess.hashCode()
        result = 31 * result + (if (this.threadId != null) this.threadId.hashCode() else 0)
        result = 31 * result + (if (this.classId != null) this.classId.hashCode() else 0)
        result = 31 * result + (if (this.wardId != null) this.wardId.hashCode() else 0)
        result = 31 * result + this.showNotificationCenterHeader.hashCode()
        result = 31 * result + (if (this.uiSource != null) this.uiSource.hashCode() else 0)
        // contentHashCode keeps the hash consistent with the element-wise contentEquals above.
        return 31 * result + (if (this.participantIds != null) participantIds.contentHashCode() else 0)
    }

    override fun toString(): String {
        // contentToString gives "null" for a null array, and for example "[a, b]" for two ids.
        val participantIdsList = participantIds.contentToString()

        return "ActionParticipantClassSelectorFragmentToMessageThreadFragment(" +
                "thread=$thread," +
                " reportSuccess=$reportSuccess," +
                " threadId=$threadId," +
                " classId=$classId," +
                " wardId=$wardId," +
                " showNotificationCenterHeader=$showNotificationCenterHeader," +
                " uiSource=$uiSource," +
                " participantIds=$participantIdsList)"
    }
}
