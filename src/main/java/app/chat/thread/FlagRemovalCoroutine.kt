/*
 * Takes one flag-removal outcome and first tells the chat view model. On success it finds the
 * message in the loaded items and rebinds that row as unflagged. Both outcomes then show a
 * snackbar with the matching string.
 */
package app.chat.thread

import androidx.lifecycle.viewModelScope
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.FlagDetailsUI
import databinding.RecipientsBinding
import kotlinx.coroutines.launch
import views.showSnackBar

/**
 * Handles a flag-removal result: clears the flag of the affected message in
 * the thread adapter and shows a snackbar with the outcome.
 */
class FlagRemovalCoroutine(
    val messagesFragment: MessagesThreadFragment,
    val binding: RecipientsBinding,
) {

    fun run(result: FlagRemovalResult) {
        val viewModel = messagesFragment.chatViewModel
        // The view-model call runs in its own coroutine. The adapter work below does not wait for
        // it.
        viewModel.viewModelScope.launch { viewModel.onFlagRemovalResult() }
        val adapter = messagesFragment.messagesThreadAdapter
        when (result) {
            is FlagRemovalSuccess -> {
                val messageId = result.messageId
                // The snapshot may hold null placeholders, hence it?.id. A miss gives -1, which
                // becomes null, so a message that isn't loaded is left alone.
                val position = adapter.snapshot()
                    .indexOfFirst { it?.id == messageId }
                    .takeIf { it >= 0 }

                if (position != null) {
                    val current = adapter.getItem(position)
                    if (current != null && current.id == messageId) {
                        // The unflagged copy, with empty FlagDetailsUI, is passed as the change
                        // payload for that position.
                        adapter.notifyItemChanged(
                            position,
                            current.copy(isFlagged = false, flagDetails = FlagDetailsUI())
                        )
                    }
                }

                binding.root.showSnackBar(
                    messagesFragment.getString(R.string.flag_successfully_removed), false
                )
            }
            FlagRemovalFailure -> {
                binding.root.showSnackBar(
                    messagesFragment.getString(R.string.flag_fail_removed), true
                )
            }
            else -> {}
        }
    }
}
