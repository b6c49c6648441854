package shared

import session.SessionStore

/**
 * What the documents screens need to know about the user: whether a session is stored, and the
 * documents settings kept in the app's plain preferences ([settings]).
 */
class SharedPreferencesManager(
    private val settings: preferences.SharedPreferencesManager,
    private val session: SessionStore,
) {
    fun isLoggedIn(): Boolean = session.token != null

    fun isSignedIn(): Boolean = isLoggedIn()

    /** Whether the user may manage folders (the folder rows then show their action button). */
    fun hasEditPermission(): Boolean = settings.preferences.getBoolean(CAN_EDIT_DOCUMENTS, false)

    /** Whether searches keep to the documents shared with the user's groups. */
    fun shouldFilter(): Boolean = settings.preferences.getBoolean(FILTER_DOCUMENTS, true)

    companion object {
        const val CAN_EDIT_DOCUMENTS = "documents_can_edit"
        const val FILTER_DOCUMENTS = "documents_filter_by_group"
    }
}
