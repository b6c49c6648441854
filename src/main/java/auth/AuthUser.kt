package auth

/** The signed-in user as the platform describes them. */
data class AuthUser(
    val id: String,
    val role: String,
    /** Set by the platform when the user's cached classes are stale and must be dropped. */
    val requiresCacheReset: Boolean?,
    val notificationCenter: Boolean,
) {
    /** Whether messages and announcements reach this user through the notification center. */
    fun usesNotificationCenter(): Boolean = notificationCenter
}
