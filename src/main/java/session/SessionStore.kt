package session

import store.PreferenceStore

/** The signed-in session, kept in the encrypted preference store. */
class SessionStore(private val store: PreferenceStore) {
    /** The access token of the signed-in user, or null when nobody is signed in. */
    val token: String?
        get() = store.getString(TOKEN_KEY)

    companion object {
        const val TOKEN_KEY = "access_token"
    }
}
