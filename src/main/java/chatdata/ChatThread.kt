package chatdata

/** A chat thread as the chat service sends it. */
data class ChatThread(
    val id: String = "",
    val participants: List<Participant> = emptyList(),
    val sortOrder: Long? = null,
    val name: String = "",
    val lastActivity: String = "",
    val subject: String = "",
    val isPinned: Boolean = false,
    val unreadCount: Int = 0,
    val isArchived: Boolean = false,
    /** Whether the caller sees the thread's messages translated (null: never set). */
    val translateMessages: Boolean? = null,
    /** ISO-8601 instant the caller last read the thread (null: never). */
    val lastMessageReadAt: String? = null,
    /** The thread's newest message (null: none yet). */
    val lastMessage: com.branelor.chat.provider.domain.models.Message? = null,
)
