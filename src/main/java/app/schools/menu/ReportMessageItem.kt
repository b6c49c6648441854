package app.schools.menu

/**
 * A row of the chat list: one thread with its last message. [roleLabel] is the string resource id
 * of the other person's role; [flagStatus], [resolutionType] and [flagVisibility] are the chat
 * service's names for the report on the last message, read when that message has no text.
 */
data class ReportMessageItem(
    val threadId: String = "",
    val displayName: String = "",
    val avatarName: String = "",
    val avatarUrl: String = "",
    val roleLabel: Int? = null,
    val wards: List<String> = emptyList(),
    val lastMessage: String = "",
    val lastMessageSender: String = "",
    val lastMessageDate: String = "",
    val unreadMessagesCount: Int = 0,
    val participantsCount: Int = 0,
    val participantName: String = "",
    val participantAvatarUrl: String? = null,
    val participantDescription: String = "",
    val flaggedMessagesCount: Int = 0,
    val flagStatus: String = "",
    val resolutionType: String = "",
    val flagVisibility: String = "",
) {
    val hasUnreadMessages: Boolean get() = unreadMessagesCount > 0
}
