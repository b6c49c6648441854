package participants

/** A contact of a chat participant (a student's guardian, say), found by name in the picker's search. */
data class ParticipantContact(val userId: String, val firstName: String, val lastName: String) {
    val displayName: String
        get() = listOf(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")
}
