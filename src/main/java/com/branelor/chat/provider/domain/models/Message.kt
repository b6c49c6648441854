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
)
