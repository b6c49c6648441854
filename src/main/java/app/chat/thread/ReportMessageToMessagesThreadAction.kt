/*
 * Navigation directions from the report-message screen back to the messages thread. Every field is
 * written to the Bundle on each read of arguments, and null strings or a null participantIds array
 * are stored as nulls rather than omitted. "report_success" and "ui_source" use snake case while
 * the other keys use camel case, and the destination must read exactly these names. toString
 * prints participantIds with contentToString so the elements appear instead of the array's
 * identity.
 */
package app.chat.thread

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

data class ReportMessageToMessagesThreadAction(
    val thread: ThreadUI?,
    val reportSuccess: Boolean,
    val threadId: String?,
    val classId: String?,
    val wardId: String?,
    val showNotificationCenterHeader: Boolean,
    val uiSource: String?,
    val participantIds: Array<String>?
) : NavDirections {

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Parcelable wins when ThreadUI implements both interfaces. If it implements neither,
            // the thread is skipped without an error.
            if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                bundle.putParcelable("thread", this.thread as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                bundle.putSerializable("thread", this.thread as Serializable?)
            }
            bundle.putBoolean("report_success", this.reportSuccess)
            bundle.putString("threadId", this.threadId)
            bundle.putString("classId", this.classId)
            bundle.putString("wardId", this.wardId)
            bundle.putBoolean("showNotificationCenterHeader", this.showNotificationCenterHeader)
            bundle.putString("ui_source", this.uiSource)
            bundle.putStringArray("participantIds", this.participantIds)
            return bundle
        }

    override val actionId: Int
        get() = R.id.action_report_message_fragment_to_messagesThreadFragment

    // Described under the navigation action's name.
    override fun toString(): String =
        "ActionReportMessageFragmentToMessagesThreadFragment(thread=$thread, reportSuccess=$reportSuccess, threadId=$threadId, classId=$classId, wardId=$wardId, showNotificationCenterHeader=$showNotificationCenterHeader, uiSource=$uiSource, participantIds=${participantIds.contentToString()})"


}
