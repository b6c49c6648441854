package com.branelor.chat.provider.domain.models

import chatdata.Participant
import chatdata.Translation

/** A chat message as sent to and read from the chat service. */
data class Message(
    val id: String = "",
    val chatThreadId: String = "",
    val createdAt: String = "",
    val createdBy: Participant = Participant(),
    val messageAttachments: List<MessageAttachment> = emptyList(),
    val content: String = "",
    val status: Int = 0,
    val isFlagged: Boolean = false,
    val flagDetails: FlagDetails = FlagDetails(),
    val deliveryId: String = "",
    val translation: Translation = Translation(),
    /** What the message was sent about; null for none. */
    val association: Association? = null,
)

/**
 * What a message was sent about, as the chat service names it: an "ASSIGNMENT" (its [id] and
 * [title]) or a behaviour note, "PBIS_NOTE" (its [id] and [note]).
 */
data class Association(val type: String = "", val id: String = "", val title: String = "", val note: String = "")
