package wrappers

/** Carries the current [session] (a UserSession) through an untyped flow combination. */
class SessionWrapper(val session: Any?) {
    /** The carried value, under the name read where it is not a session (a loaded class). */
    val data: Any? get() = session
}
