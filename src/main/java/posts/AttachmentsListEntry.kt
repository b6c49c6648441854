package posts

import com.branelor.attachments.ui.models.AttachmentUI

/** The files of a two-text stream entry, in the order the entry shows them. */
class AttachmentsListEntry(val attachments: List<AttachmentUI>)
