/*
 * Handles the result of flagging a message on the report screen. A FlagMessageSuccess navigates
 * back to the thread with reportSuccess true, reusing the thread and header flag from the
 * fragment's nav args and leaving the other arguments null. FlagMessageFailure shows the
 * flag-error snackbar on the binding's root view, and any other event is ignored.
 */
package app.chat.thread

import androidx.navigation.fragment.findNavController
import app.ui.helpers.AvatarLoader
import com.branelor.bereaind.R
import com.branelor.chat.ui.ReportMessageFragment
import databinding.LayoutBinding

class ReportMessageFlagCollector(
    private val fragment: ReportMessageFragment,
    private val binding: LayoutBinding
): suspend (EventFlow) -> Unit {

    override suspend fun invoke(result: EventFlow) {
        if (result is FlagMessageSuccess) {
            fragment.findNavController().navigate(
                ReportMessageToMessagesThreadAction(
                    thread = fragment.navArgs.thread,
                    reportSuccess = true,
                    threadId = null,
                    classId = null,
                    wardId = null,
                    showNotificationCenterHeader = fragment.navArgs.showNotificationCenterHeader,
                    uiSource = null,
                    participantIds = null
                )
            )
        } else if (result == FlagMessageFailure) {
            AvatarLoader.showSnackbar(
                binding.root,
                fragment.getString(R.string.flag_message_error),
                true
            )
        }
    }

}
