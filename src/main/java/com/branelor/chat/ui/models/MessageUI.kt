package com.branelor.chat.ui.models

import A6.MessageType
import com.branelor.attachments.ui.models.AttachmentUI
import java.io.Serializable

/**
 * A row of a chat thread. [status] is 0 once sent, 1 while sending, 2 when sending failed. A
 * translated message shows [contentTranslation] as its [body]; a message hidden after a report is
 * not [isVisible] and gets the "hidden" layout.
 */
data class MessageUI(
    val id: String = "",
    val chatThreadId: String = "",
    val createdAt: String = "",
    val createdBy: RecipientUI = RecipientUI(),
    val messageAttachments: List<AttachmentUI> = emptyList(),
    val content: String = "",
    val status: Int = 0,
    val isFlagged: Boolean = false,
    val flagDetails: FlagDetailsUI = FlagDetailsUI(),
    val deliveryId: String = "",
    var contentTranslation: String = "",
    val translationLanguage: String = "",
    val messageType: MessageType = MessageType.MESSAGE_TYPE_DEFAULT,
    val showAvatar: Boolean = true,
    val associationUI: AssociationUI? = null,
    var translated: Boolean = false,
    /** Whether the other participants have seen the message (the sent row's seen/sent mark). */
    val markAsRead: Boolean = false,
) : Serializable {
    val isTranslated: Boolean get() = translated && contentTranslation.isNotEmpty()

    val body: String get() = if (isTranslated) contentTranslation else content

    val isVisible: Boolean get() = !(isFlagged && flagDetails.isHidden)
}
