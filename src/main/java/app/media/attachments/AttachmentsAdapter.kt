package app.media.attachments

import com.branelor.attachments.ui.models.AttachmentUI

/** The attachments a media post shows, in the order the post lists them. */
class AttachmentsAdapter(val attachments: List<AttachmentUI>)
