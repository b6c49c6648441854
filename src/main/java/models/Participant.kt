package models

/**
 * A thread participant in a message's "seen by" / "sent to" lists: [role] is the chat service's
 * participant type, [subtitle] the line under the name (their wards, for a guardian).
 */
data class Participant(
    val userId: String,
    val fullName: String,
    val avatarUrl: String,
    val role: String,
    val subtitle: String,
)
