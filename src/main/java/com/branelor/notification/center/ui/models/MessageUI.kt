package com.branelor.notification.center.ui.models

/** A message of the notification center: its thread's topic and text, author, wards and participants. */
data class MessageUI(
    val id: String,
    val topic: String,
    val body: String,
    val createdAt: String,
    val author: AuthorUI,
    val wards: List<WardUI>,
    val participants: List<ParticipantUI>,
    val isDraft: Boolean,
    val conversationId: String?,
    val realTimeChatName: String?,
    val recipientsLookAhead: String?,
) {
    // The notification center's message row reads the members below.

    private var seenState = false

    /** Whether the user has opened the message; set once the row is tapped. */
    val seen: Boolean get() = seenState

    fun setSeen(value: Boolean) {
        seenState = value
    }

    /** A thread with more than one participant. */
    val isGroup: Boolean get() = participants.size > 1

    val threadParticipants: List<ParticipantUI> get() = participants

    /** How many participants the row's first two names leave out. */
    fun extraParticipants(): Int = participants.size - 2

    val content: String get() = body

    val publishedAt: String get() = createdAt

    /** The class the thread belongs to: its chat's name. */
    val className: String get() = realTimeChatName.orEmpty()

    /** The message's attachments; the notification center's list does not carry them. */
    val attachmentCount: Int get() = 0
}
