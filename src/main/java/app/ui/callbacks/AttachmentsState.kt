package app.ui.callbacks

/** The file question that newly picked attachments belong to. */
class AttachmentsState(val questionId: String)
