package app.ui.callbacks

import models.StudentNoteItem

/** Sends a reply to a student note. */
fun interface ReplyNoteCallback {
    fun onReplyNote(note: StudentNoteItem, reply: String)
}
