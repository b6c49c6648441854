package notes.ui

/** A reply to a student note that could not be sent. */
class ConsumerLambda(val cause: Throwable)
