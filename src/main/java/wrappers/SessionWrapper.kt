package wrappers

/** Carries the current [session] (a UserSession) through an untyped flow combination. */
class SessionWrapper(val session: Any?)
