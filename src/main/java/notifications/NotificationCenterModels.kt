package notifications

/**
 * The notification center's items as the platform sends them: announcements and messages to the
 * family, their author, the wards (students) they concern and a message's participants.
 */
data class Announcement(
    val id: String,
    val title: String,
    val body: String,
    val createdAt: String,
    val author: Author,
    val wards: List<Ward>,
    val isExclusive: Boolean,
    val updatedAt: String?,
    val color: String?,
)

data class Message(
    val id: String,
    val topic: String,
    val body: String,
    val createdAt: String,
    val author: Author,
    val wards: List<Ward>,
    val participants: List<Participant>,
    val isDraft: Boolean,
    val conversationId: String?,
    val realTimeChatName: String?,
    val recipientsLookAhead: String?,
)

data class Author(val id: String, val firstName: String, val lastName: String, val photoUrl: String?)

data class Ward(val id: String, val firstName: String, val lastName: String, val color: String?, val photoUrl: String?)

data class Participant(val id: String, val firstName: String, val lastName: String)
