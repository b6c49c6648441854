package app.ui.compose

import app.classrooms.ClassroomInfo
import attachments.Attachment
import document.DocumentContent

/**
 * A classroom record shown on its own screen: its [title], the [attachment] it holds, and the
 * [content] its viewer moved to (a page of it, or a web page opened from it), if any.
 */
data class ClassroomRecord(val title: String, val attachment: Attachment, val content: DocumentContent? = null) {
    /** The record as the link opener names it: its title is the chooser's title. */
    val info: ClassroomInfo get() = ClassroomInfo(title)

    /** The address of the record's attachment. */
    val link: String get() = attachment.fileUrl()
}
