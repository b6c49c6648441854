package participants

import java.io.Serializable

/** A member of a chat thread; [role] is a string resource id (staff, guardian or student). */
data class ParticipantUI(
    val role: Int,
    val userId: String,
    val firstName: String,
    val joinedAt: String,
    val lastName: String,
    val avatarUrl: String,
) : Serializable {
    fun displayName(): String = listOf(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")
}
