package app.chat.thread

/** Why a recipient could not be added to a new thread. */
enum class RecipientLimitState {
    /** The thread already has the most recipients allowed. */
    LIMIT_REACHED,
}
