package chat.attachments

import android.view.View
import androidx.fragment.app.FragmentManager
import app.chat.thread.ActionMessageThreadToThreadInfo
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.ThreadUI

/**
 * What the chat screens do with a tapped attachment. Each screen overrides only the taps its own
 * rows can make (open, download, select in the sender box); the others do nothing.
 */
interface AttachmentClickListener : c2.t_2 {
    fun onAttachmentClick(attachment: AttachmentUI) {}

    /** The rows' name for a tap on the attachment: the same as [onAttachmentClick]. */
    fun onAttachmentClicked(attachment: AttachmentUI) = onAttachmentClick(attachment)

    fun onAttachmentDownload(attachment: AttachmentUI) {}

    /** The rows' name for a tap on the file's download: the same as [onAttachmentDownload]. */
    fun onDownloadAttachment(attachment: AttachmentUI) = onAttachmentDownload(attachment)

    fun openAttachment(attachment: AttachmentUI) {}

    companion object {
        /**
         * Opens the attach-a-file sheet of a thread under [tag], taking up to [maxImages] photos at
         * once. What the sheet attaches goes back to the thread as fragment results, which the
         * thread listens for; the lists and callbacks given here are the thread's own.
         */
        @Suppress("UNUSED_PARAMETER")
        fun open(
            manager: FragmentManager,
            attachments: ArrayList<*>,
            links: ArrayList<*>,
            tag: String,
            onDownload: Any?,
            onRemove: Any?,
            onLinkInserted: Any?,
            maxImages: Int,
            maxDocuments: Int,
            flags: Int,
        ) {
            AttachmentsBottomSheetDialog().apply { this.maxImages = maxImages }.show(manager, tag)
        }

        /**
         * The click of the embedded thread's group button ([kind] 7): opens the info screen of
         * [thread], from [fragment].
         */
        operator fun invoke(kind: Int, fragment: MessagesThreadFragment, thread: ThreadUI) =
            View.OnClickListener {
                if (kind == 7) {
                    fragment.chatViewModel.navigate(ActionMessageThreadToThreadInfo(thread.id))
                }
            }
    }
}
