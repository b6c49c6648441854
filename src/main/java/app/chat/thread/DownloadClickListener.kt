package app.chat.thread

import android.view.View
import com.branelor.media.home.ui.HomeFragment

/**
 * Shared click listener; [kind] selects which action runs with [target] and [payload]. Each screen
 * that builds one adds its kind here.
 */
class DownloadClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any?,
) : View.OnClickListener, () -> Unit {
    override fun onClick(view: View) = invoke()

    /** The same action for callers that take a plain callback (a dialog's confirm button). */
    override fun invoke() {
        when (kind) {
            // A thread attachment's download button (target: the attachment, payload: its row).
            1 -> (payload as app.chat.messages.MessageOptionsViewHolder).attachmentListener
                .onDownloadAttachment(target as com.branelor.attachments.ui.models.AttachmentUI)
            // The home screen's notification prompt (payload: the prompt) asks for the permission.
            7 -> (target as HomeFragment).requestNotificationPermission()
            // A thumbnail of the image editor's strip (payload: its item) was tapped.
            8 -> (target as app.imageeditor.ui.ImageThumbnailAdapter).listener
                ?.onThumbnailClick(payload as app.imageeditor.ui.ImageEditItem)
            // The confirmed delete of a submission's attachment (payload: the attachment).
            9 -> (target as submission.AttachmentsHandler)
                .delete(payload as com.branelor.attachments.ui.models.AttachmentUI)
            // The language picked on the settings screen was confirmed (payload: the language).
            12 -> (target as com.branelor.media.settings.ui.SettingsFragment).viewModel
                .setDefaultLanguage(payload as E7.LanguageItem)
            else -> throw IllegalArgumentException("No click action of kind $kind")
        }
    }
}
