package He

/** Told when a session's state changes: [d] gets the session id and the new value. */
interface j_2 {
    fun d(sessionId: String, value: Boolean)
}
