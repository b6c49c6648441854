package account

/** The signed-in user's role in a class; a view-only role (e.g. a parent) may look but not act. */
class UserRole(private val viewOnly: Boolean) {
    fun isViewOnly(): Boolean = viewOnly
}
