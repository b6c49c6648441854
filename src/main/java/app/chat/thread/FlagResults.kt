package app.chat.thread

/** The outcome of reporting a message, as the report screen receives it. */
sealed interface EventFlow

class FlagMessageSuccess(val messageId: String) : EventFlow

object FlagMessageFailure : EventFlow

/** The outcome of withdrawing a report, as the thread screen receives it. */
sealed interface FlagRemovalResult

data class FlagRemovalSuccess(val messageId: String) : FlagRemovalResult

object FlagRemovalFailure : FlagRemovalResult
