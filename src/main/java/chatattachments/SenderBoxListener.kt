package chatattachments

import com.branelor.attachments.ui.models.AttachmentUI

/** What the chat sender box reports to its screen: the add-attachment button and attachment taps. */
interface SenderBoxListener {
    fun onAddAttachmentClick()

    fun onAttachmentClick(attachment: AttachmentUI)

    /** The delete button of an attachment waiting in the box: the screen drops it from the message. */
    fun onRemoveAttachment(attachment: AttachmentUI)
}
