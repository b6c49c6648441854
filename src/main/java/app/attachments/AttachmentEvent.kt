package app.attachments

/** An event about an attachment; the mapper that receives it only consumes it. */
class AttachmentEvent
