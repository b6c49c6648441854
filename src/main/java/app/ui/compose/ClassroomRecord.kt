package app.ui.compose

import attachments.Attachment

/** A classroom record shown on its own screen: its [title] and the [attachment] it holds. */
data class ClassroomRecord(val title: String, val attachment: Attachment)
