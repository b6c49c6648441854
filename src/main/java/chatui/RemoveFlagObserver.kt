package chatui

import app.chat.thread.FlagRemovalResult
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import kotlin.coroutines.Continuation

/**
 * Closes the remove-flag sheet once its request has an outcome; the thread screen shows the
 * outcome itself.
 */
class RemoveFlagObserver(
    private val dialog: RemoveMessageFlagBottomSheetDialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlagRemovalResult) -> Unit {
    override suspend fun invoke(result: FlagRemovalResult) {
        dialog.dismiss()
    }
}
