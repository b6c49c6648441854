package attachmentsitems

import com.branelor.attachments.ui.models.AttachmentUI

/** A feed row's attachments, opened together in the viewer. */
data class AttachmentsItem(val attachments: List<AttachmentUI>)
