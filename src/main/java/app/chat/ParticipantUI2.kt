package app.chat

import participants.ParticipantContact

/**
 * A person who can be picked as a chat recipient. [role] is a string resource id (staff, guardian
 * or student), as in participants.ParticipantUI.
 */
data class ParticipantUI2(
    val userId: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String = "",
    val role: Int = 0,
    /** The people reached through this participant (a student's guardians); the picker's search also matches them. */
    val contacts: List<ParticipantContact> = emptyList(),
) {
    val fullName: String
        get() = listOf(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")

    val displayName: String get() = fullName
}
