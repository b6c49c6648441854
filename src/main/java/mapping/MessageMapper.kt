package mapping

import app.chat.thread.ChatMappers
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.ui.models.AssociationUI
import com.branelor.chat.ui.models.FlagDetailsUI
import com.branelor.chat.ui.models.MessageUI

/** Maps chat messages between their API and local forms for the class data source. */
class MessageMapper {
    /**
     * [message] as a thread row: the sender's participant type becomes a role, the flag's status
     * and resolution names their values (a name the app doesn't know: unspecified); an
     * association of a type the app doesn't know is none.
     */
    fun toMessageUI(message: Message): MessageUI =
        MessageUI(
            id = message.id,
            chatThreadId = message.chatThreadId,
            createdAt = message.createdAt,
            createdBy = ChatMappers.toRecipientUI(message.createdBy),
            messageAttachments = message.messageAttachments.map { ChatMappers.messageAttachmentToAttachmentUI(it, message.createdAt) },
            content = message.content,
            status = message.status,
            isFlagged = message.isFlagged,
            flagDetails = FlagDetailsUI(
                reportedBy = message.flagDetails.reportedBy,
                status = FlagDetailsUI.FlagStatus.entries.find { it.name == message.flagDetails.status }
                    ?: FlagDetailsUI.FlagStatus.MESSAGE_FLAG_STATUS_UNSPECIFIED,
                messageFlagId = message.flagDetails.messageFlagId,
                resolvedAt = message.flagDetails.resolvedAt,
                resolutionType = FlagDetailsUI.ResolutionType.entries.find { it.name == message.flagDetails.resolutionType }
                    ?: FlagDetailsUI.ResolutionType.RESOLUTION_TYPE_UNSPECIFIED,
            ),
            deliveryId = message.deliveryId,
            contentTranslation = message.translation.content,
            translationLanguage = message.translation.language,
            associationUI = message.association?.run {
                when (type) {
                    "ASSIGNMENT" -> AssociationUI.AssignmentUI(id, title)
                    "PBIS_NOTE" -> AssociationUI.PbisNoteUI(id, note)
                    else -> null
                }
            },
        )
}
