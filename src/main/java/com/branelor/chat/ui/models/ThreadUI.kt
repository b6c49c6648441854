package com.branelor.chat.ui.models

import java.io.Serializable
import participants.ParticipantUI

/**
 * A chat thread as the chat screens show it. It travels between screens as a navigation argument,
 * hence Serializable (the directions accept Parcelable or Serializable).
 *
 * [title] is the thread's name or, for an unnamed thread, its participants' names joined by ", "
 * (the header counts the comma-separated entries it had to cut).
 */
data class ThreadUI(
    val id: String,
    val participants: List<ParticipantUI>,
    val sortOrder: Int = 0,
    val name: String = "",
    val lastActivity: String = "",
    val subject: String = "",
    val isPinned: Boolean = false,
    val unreadCount: Int = 0,
    val isArchived: Boolean = false,
    val translateMessages: Boolean? = null,
    val className: String = "",
    val wards: String = "",
    /** When the user last read the thread, in epoch milliseconds; null if never. */
    val lastMessageReadAt: Long? = null,
) : Serializable {
    val title: String
        get() = name.ifEmpty { participants.joinToString(", ") { it.displayName() } }

    /** The participants' names joined by ", " (the header's fallback when the thread has no title). */
    fun threadName(): String = participants.joinToString(", ") { it.displayName() }

    // A thread of more than two people (the list shows those with the group layout from three).
    val isGroupChat: Boolean
        get() = participants.size > 2

    companion object {
        /** A new, not yet created thread with [participant] as its one other member. */
        fun from(participant: app.chat.ParticipantUI2): ThreadUI =
            ThreadUI(
                id = "",
                participants = listOf(
                    ParticipantUI(participant.role, participant.userId, participant.firstName, "", participant.lastName, participant.avatarUrl),
                ),
            )
    }
}
