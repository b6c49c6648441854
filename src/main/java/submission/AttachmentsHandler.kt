package submission

import com.branelor.attachments.ui.models.AttachmentUI

/** Removes an attachment from the submission being written, once the user has confirmed it. */
class AttachmentsHandler(private val onDelete: (AttachmentUI) -> Unit) {
    fun delete(attachment: AttachmentUI) = onDelete(attachment)
}
