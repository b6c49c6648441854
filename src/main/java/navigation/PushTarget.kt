package navigation

/** Where a tapped push notification leads: always a class, of a student when [studentId] is set. */
sealed class PushTarget {
    abstract val classId: String
    abstract val studentId: String?

    /** A chat thread ([resourceId]) of the class. */
    data class Resource(
        val resourceId: String,
        override val classId: String,
        override val studentId: String?,
    ) : PushTarget()

    /** The class's classwork. */
    data class Class(
        override val classId: String,
        override val studentId: String?,
    ) : PushTarget()

    /** An announcement of the class's stream ([streamId]). */
    data class Announcement(
        val streamId: String,
        override val classId: String,
        override val studentId: String?,
    ) : PushTarget()
}
