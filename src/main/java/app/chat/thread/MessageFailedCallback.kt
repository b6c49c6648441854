package app.chat.thread

/** What a choice of the "message not sent" sheet does (delete the message or send it again). */
typealias MessageFailedCallback = () -> Unit
