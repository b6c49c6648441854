package app.stream.adapter

import com.branelor.attachments.ui.models.AttachmentUI

/**
 * The attachment taps of a class stream's posts: the tapped file's list and its index go to
 * [onAttachmentClick] (the screen opens the attachment viewer there).
 */
class StreamAdapter(private val onAttachmentClick: (List<AttachmentUI>, Int) -> Unit) {
    fun invokeAttachmentClick(attachments: List<AttachmentUI>, position: Int) {
        onAttachmentClick(attachments, position)
    }
}
