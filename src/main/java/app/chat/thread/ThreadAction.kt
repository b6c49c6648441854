package app.chat.thread

import com.branelor.chat.ui.models.MessageUI

/** What the user asks of a thread's messages (from a message's options or a moderation row). */
sealed interface ThreadAction

/** A moderator approves a reported message (the report is closed, the message stays). */
class MessageApproveAction(val message: MessageUI) : ThreadAction

/** A moderator resolves a report (the message is hidden). */
class MessageResolveAction(val message: MessageUI) : ThreadAction

/** A moderator restores a hidden message. */
class MessageRestoreAction(val message: MessageUI) : ThreadAction

/** What a failed message's sheet asks for. */
sealed interface MessageFailedAction {
    class DeleteFailedMessage(val messageId: String) : MessageFailedAction

    class ResendMessageAction(
        val messageId: String,
        val isTranslated: Boolean,
        val threadParticipantFilter: Any?,
    ) : MessageFailedAction
}

/** The outcome of creating a thread. */
sealed interface CreateThreadResult

class CreateThreadFailure(val error: Throwable?) : CreateThreadResult

class CreateThreadSuccess(val thread: chatdata.ChatThread?) : CreateThreadResult

/** The thread is being created. */
object CreateThreadingState : CreateThreadResult
