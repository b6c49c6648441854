/*
 * Converts between the chat data-layer models and the UI models used by the thread screens, in
 * both directions. Each function builds a new object from its argument alone, with no shared
 * state, so they can be called in any order. Participant types are strings in the data models and
 * string resource ids in the UI models. participantTypeToRole turns the string into an id and
 * toMessage turns the id back, so a lowercase "staff" returns as "PARTICIPANT_TYPE_STAFF".
 */
package app.chat.thread

import com.branelor.attachments.provider.domain.models.Attachment
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.chat.provider.domain.models.FlagDetails
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.domain.models.MessageAttachment
import com.branelor.chat.provider.domain.models.Reporter
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ThreadUI
import chatdata.ChatThread
import chatdata.Participant
import chatdata.Translation
import participants.ParticipantUI
import helpers.NumberHelper

object ChatMappers {
    /**
     * Each participant's role becomes a resource id through participantTypeToRole. toMutableList
     * gives the ThreadUI its own list, separate from chatThread.participants. sortOrder goes
     * through NumberHelper.toIntValue rather than being copied directly.
     */
    fun toThreadUI(chatThread: ChatThread) : ThreadUI {
        return ThreadUI(
            id = chatThread.id,
            participants = chatThread.participants.map {
                ParticipantUI(
                    role = participantTypeToRole(it.participantType),
                    userId = it.userId,
                    firstName = it.firstName,
                    joinedAt = it.joinedAt,
                    lastName = it.lastName,
                    avatarUrl = it.avatarUrl
                )
            }.toMutableList(),
            sortOrder = NumberHelper.toIntValue(chatThread.sortOrder),
            name = chatThread.name,
            lastActivity = chatThread.lastActivity,
            subject = chatThread.subject,
            isPinned = chatThread.isPinned,
            unreadCount = chatThread.unreadCount,
            isArchived = chatThread.isArchived,
        )
    }

    /**
     * The UI url is taken from publicUrl, and createdAt is not passed here, unlike in
     * messageAttachmentToAttachmentUI.
     */
    fun toAttachmentUI(attachment: Attachment) : AttachmentUI {
        return AttachmentUI(
            id = attachment.id,
            fileName = attachment.fileName,
            url = attachment.publicUrl,
            mimeType = attachment.mimeType,
            isFlagged = attachment.isFlagged,
            thumbnail = attachment.thumbnail,
        )
    }

    /**
     * Both publicUrl and url are filled from the single UI url, and thumbnail is not carried over.
     * So an attachment mapped through toAttachmentUI and back ends up with its public URL in both
     * fields.
     */
    fun toAttachment(attachment: AttachmentUI) : Attachment {
        return Attachment(
            id = attachment.id,
            publicUrl = attachment.url,
            fileName = attachment.fileName,
            url = attachment.url,
            mimeType = attachment.mimeType,
            isFlagged = attachment.isFlagged,
        )
    }

    /**
     * filePath receives the same value as fileName, and thumbnail is not copied.
     */
    fun toMessageAttachment(attachment: AttachmentUI) : MessageAttachment {
        return MessageAttachment(
            id = attachment.id,
            fileName = attachment.fileName,
            filePath = attachment.fileName,
            mimeType = attachment.mimeType,
            url = attachment.url,
            isFlagged = attachment.isFlagged,
        )
    }

    /**
     * createdAt comes from the caller rather than from the attachment. The other fields, thumbnail
     * included, are copied as they are.
     */
    fun messageAttachmentToAttachmentUI(attachment: MessageAttachment, createdAt: String) : AttachmentUI {
        return AttachmentUI(
            id = attachment.id,
            fileName = attachment.fileName,
            url = attachment.url,
            mimeType = attachment.mimeType,
            createdAt = createdAt,
            isFlagged = attachment.isFlagged,
            thumbnail = attachment.thumbnail
        )
    }

    /**
     * The sender's role id is mapped back to a participant-type string, and each attachment goes
     * through toMessageAttachment. Flag status and resolution type are stored by their name. The
     * separate contentTranslation and translationLanguage fields are regrouped into one
     * Translation.
     */
    fun toMessage(message: MessageUI) : Message {
        return Message(
            id = message.id,
            chatThreadId = message.chatThreadId,
            createdAt = message.createdAt,
            createdBy = Participant(
                userId = message.createdBy.userId,
                firstName = message.createdBy.firstName,
                lastName = message.createdBy.lastName,
                avatarUrl = message.createdBy.avatarUrl,
                email = message.createdBy.email,
                participantType = when (message.createdBy.role) {
                    // This reverses participantTypeToRole. Any id other than staff or guardian,
                    // R.string.student included, becomes the student type.
                    R.string.staff -> "PARTICIPANT_TYPE_STAFF"
                    R.string.guardian -> "PARTICIPANT_TYPE_GUARDIAN"
                    else -> "PARTICIPANT_TYPE_STUDENT"
                },
                wards = message.createdBy.wards,
            ),
            messageAttachments = message.messageAttachments.map { toMessageAttachment(it) },
            content = message.content,
            status = message.status,
            isFlagged = message.isFlagged,
            flagDetails = FlagDetails(
                reportedBy = Reporter(
                    firstName = message.flagDetails.reportedBy.firstName,
                    friendlyId = message.flagDetails.reportedBy.friendlyId,
                    id = message.flagDetails.reportedBy.id,
                    lastName = message.flagDetails.reportedBy.lastName,
                    userId = message.flagDetails.reportedBy.userId,
                ),
                status = message.flagDetails.status.name,
                messageFlagId = message.flagDetails.messageFlagId,
                resolvedAt = message.flagDetails.resolvedAt,
                resolutionType = message.flagDetails.resolutionType.name,
            ),
            deliveryId = message.deliveryId,
            translation = Translation(
                content = message.contentTranslation,
                language = message.translationLanguage,
            )
        )
    }

    /**
     * Both "PARTICIPANT_TYPE_STAFF" and lowercase "staff" map to staff. Matching is
     * case-sensitive, so "STAFF", an empty string or any unknown type falls back to
     * R.string.student.
     */
    fun participantTypeToRole(participantType: String) : Int {
        return when(participantType) {
            "PARTICIPANT_TYPE_STAFF", "staff" -> R.string.staff
            "PARTICIPANT_TYPE_GUARDIAN" -> R.string.guardian
            else -> R.string.student
        }
    }

    /**
     * Only participantType is converted, to a role id through participantTypeToRole. Wards and the
     * other fields pass through unchanged.
     */
    fun toRecipientUI(participant: Participant) : RecipientUI {
        val recipientUserId = participant.userId
        val recipientRole = participantTypeToRole(participant.participantType)
        val recipientWards = participant.wards
        val recipientFirstName = participant.firstName
        val recipientLastName = participant.lastName
        val recipientAvatarUrl = participant.avatarUrl
        val recipientEmail = participant.email

        return RecipientUI(
            userId = recipientUserId,
            firstName = recipientFirstName,
            lastName = recipientLastName,
            avatarUrl = recipientAvatarUrl,
            email = recipientEmail,
            role = recipientRole,
            wards = recipientWards
        )
    }
}
