package A6

/** What a row of a chat thread is: a message, a broadcast message or the "unread" separator. */
enum class MessageType {
    MESSAGE_TYPE_DEFAULT,
    MESSAGE_TYPE_BROADCAST,
    MESSAGE_TYPE_SEPARATOR,
}
