/*
 * Turns one ThreadUiEvent into a UI action on the thread fragment: a bottom-sheet dialog, a
 * navigation through the chat view model, a banner on the recipients layout, or an in-place update
 * of one message row. The handler keeps no state of its own and reaches the adapter, view model
 * and child fragment manager through the fragment. Both translation branches use the same steps:
 * find the message's index in the adapter snapshot, read that position again, confirm the id,
 * change the item and notify only that row.
 */
package app.chat.thread

import androidx.lifecycle.lifecycleScope
import app.databinding.RecipientsBinding
import app.ui.helpers.AvatarLoader
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessageFailedBottomSheetDialog
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import kotlinx.coroutines.launch

class ThreadEventHandler(
    private val event: ThreadUiEvent,
    private val fragment: MessagesThreadFragment,
    private val binding: RecipientsBinding,
) {

    fun handle() {
        when(event) {
            is ThreadUiEvent.ShowRemoveFlagEvent -> {
                val fragmentManager = fragment.childFragmentManager
                // The dialog is built with no arguments, so its message and view model must be
                // assigned before show.
                val dialog = RemoveMessageFlagBottomSheetDialog()
                dialog.message = event.message
                dialog.viewModel = fragment.chatViewModel
                dialog.show(fragmentManager, RemoveMessageFlagBottomSheetDialog::class.simpleName)
            }

            is ThreadUiEvent.MessageInspectEvent -> {
                // Navigation carries the current thread value, which may be null, and the embedded
                // flag along with the inspected message.
                fragment.chatViewModel.navigate(
                    ThreadDirections.EventFlow(
                        event.message,
                        fragment.chatViewModel.currentThread.value,
                        fragment.chatViewModel.isEmbedded,
                    )
                )
            }

            is ThreadUiEvent.ClearTranslationEvent -> {
                val adapter = fragment.messagesThreadAdapter
                // indexOfFirst gives -1 when the id is not among the loaded items, and takeIf
                // turns that into null, so nothing happens. The id is checked again on the item
                // getItem returns, so a row that no longer matches the snapshot is left alone.
                adapter.snapshot().indexOfFirst { it?.id == event.messageId }.takeIf { it >= 0 }?.let { targetIndex ->
                    adapter.getItem(targetIndex)?.let { message ->
                        if (message.id == event.messageId) {
                            // The message is changed in place, so notifyItemChanged is what makes
                            // the row rebind; without it the old text stays on screen.
                            message.translated = false
                            adapter.notifyItemChanged(targetIndex)
                        }
                    }
                }
            }

            is ThreadUiEvent.TranslationSuccessEvent -> {
                AvatarLoader.showBanner(
                    binding.root,
                    R.string.success_translating_message,
                    false
                )
                val adapter = fragment.messagesThreadAdapter
                val context = fragment.requireContext()
                adapter.snapshot().indexOfFirst { it?.id == event.messageId }.takeIf { it >= 0 }?.let { targetIndex ->
                    adapter.getItem(targetIndex)?.let { message ->
                        if (message.id == event.messageId) {
                            // Blank content falls back to the translating placeholder: content "
                            // " shows that placeholder, while translated is still set to true.
                            message.contentTranslation = event.content.takeIf { it.isNotBlank() }
                                ?: context.getString(R.string.translating_message)
                            message.translated = true
                            adapter.notifyItemChanged(targetIndex)
                        }
                    }
                }
            }

            is ThreadUiEvent.MessageFailedEvent -> {
                val fragmentManager = fragment.childFragmentManager
                val dialog = MessageFailedBottomSheetDialog()
                // Both callbacks capture this event's message id; resend also passes the event's
                // translated flag and participant filter to the view model.
                dialog.deleteCallback =
                    { fragment.chatViewModel.onMessageFailedAction(MessageFailedAction.DeleteFailedMessage(event.messageId)) }
                dialog.resendCallback =
                    {
                        fragment.chatViewModel.onMessageFailedAction(
                            MessageFailedAction.ResendMessageAction(event.messageId, event.isTranslated, event.threadParticipantFilter)
                        )
                    }
                dialog.show(fragmentManager, MessageFailedBottomSheetDialog::class.simpleName)
            }

            ThreadUiEvent.ErrorBannerEvent -> {
                AvatarLoader.showBannerText(
                    binding.root,
                    fragment.getString(R.string.error_banner_content),
                    true
                )
            }

            is ThreadUiEvent.MaxParticipantsEvent -> {
                AvatarLoader.showBannerText(
                    binding.root,
                    fragment.getString(R.string.max_chat_participants_reached),
                    true
                )
            }

            is ThreadUiEvent.MessageRetryEvent -> {
                fragment.chatViewModel.navigate(ThreadDirections.ActionMessageThreadToMessageDetails(
                    event.message,
                    fragment.chatViewModel.currentThread.value)
                )
            }

            ThreadUiEvent.ScrollToBottomEvent -> {
                // Launched in the view lifecycle scope, so the work is cancelled if the fragment's
                // view is destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    MessagesLoadCoroutine(fragment)
                }
            }
            is ThreadUiEvent.ThreadActionEvent -> {
                fragment.chatViewModel.onThreadAction(event.action)
            }
        }
    }
}
