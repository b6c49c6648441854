package app.chat.thread

import com.branelor.chat.ui.models.MessageUI

/** What the message options sheet offers for a message. */
enum class MessageOptions {
    DELETE,
    APPROVE,
    RESOLVE,
    REPORT,
    ALREADY_REPORTED,
    ALREADY_RESOLVED,
    RESTORE,
}

/** The option picked in the sheet. */
typealias MessageOption = MessageOptions

/** Deletes the message [messageId]. */
data class MessageDeleteAction(val messageId: String) : ThreadAction

/** Opens the report screen for [message]. */
data class MessageReportAction(val message: MessageUI) : ThreadAction
