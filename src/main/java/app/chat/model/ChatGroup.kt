package app.chat.model

/** A group of rows in a grouped chat list, shown under a header with [title]. */
data class ChatGroup(val id: String, val title: String)
