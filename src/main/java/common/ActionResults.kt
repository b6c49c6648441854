package common

/** A settings change went through; [message] is the string to show, 0 for none. */
class ActionSuccess(val message: Int)

/**
 * A settings change failed; [message] is the string to show. [code] and [kind] are passed as the
 * code builds them, [cause] is what went wrong, if known.
 */
class ActionError(val code: Int, val kind: Int, val message: Int, val cause: Throwable?)
