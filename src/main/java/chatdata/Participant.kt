package chatdata

/**
 * A chat participant as the chat service sends it; [participantType] is "PARTICIPANT_TYPE_STAFF",
 * "PARTICIPANT_TYPE_GUARDIAN" or "PARTICIPANT_TYPE_STUDENT".
 */
data class Participant(
    val userId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val email: String = "",
    val participantType: String = "",
    val wards: String = "",
    val joinedAt: String = "",
)
