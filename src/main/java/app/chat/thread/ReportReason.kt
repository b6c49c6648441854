package app.chat.thread

/** Why a message is reported; the name is sent to the chat service as the reason type. */
enum class ReportReason {
    INAPPROPRIATE_CONTENT,
    BULLYING,
    SPAM,
    OTHER,
}
