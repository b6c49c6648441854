package app.ui.compose

import app.classrooms.ClassroomInfo
import attachments.Attachment

/** A classroom record shown on its own screen: its [title] and the [attachment] it holds. */
data class ClassroomRecord(val title: String, val attachment: Attachment) {
    /** The record as the link opener names it: its title is the chooser's title. */
    val info: ClassroomInfo get() = ClassroomInfo(title)

    /** The address of the record's attachment. */
    val link: String get() = attachment.fileUrl()
}
