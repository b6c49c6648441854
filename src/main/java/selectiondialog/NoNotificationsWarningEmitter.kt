package selectiondialog

import com.branelor.bereaind.R
import events.SessionWrapper

class NoNotificationsWarningEmitter(
    private val viewModel: SelectionViewModel
) {
    suspend fun emit() {
        // Pair order is title id, then message id.
        val info = Pair(
            R.string.save_with_nothing,
            R.string.you_wont_receive_notifications
        )
        viewModel.dialogEvents.emit(
            SessionWrapper(info, false)
        )
    }
}
