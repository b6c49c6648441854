package posts

import com.branelor.attachments.ui.models.AttachmentUI

/** A stream post's files, in the order the post shows them. */
class AttachmentsListItem(val attachments: List<AttachmentUI>)
