package formdetails

import com.branelor.attachments.ui.models.AttachmentUI

/** The files picked so far for each file question of a form, by question id. */
class AttachmentsCache {
    val attachmentsByQuestion = HashMap<String, List<AttachmentUI>>()
}
