package app.sync

/**
 * The chat settings of the signed-in user's school: who may message ([access]) and what messages
 * may hold.
 */
class ObserverSession(
    val access: MessagingAccess,
    val messageLimit: Int,
    val attachmentsEnabled: Boolean,
    val translationEnabled: Boolean,
    val repliesEnabled: Boolean,
)

/** Whether staff and students may send messages. */
class MessagingAccess(val staff: Boolean, val students: Boolean)

/** The signed-in user's [role] ("staff", "student", ...). */
class ResolvedValue(val role: String) {
    fun isStaff() = role == "staff"
}
