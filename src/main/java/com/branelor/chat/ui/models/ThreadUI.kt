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
) : Serializable {
    val title: String
        get() = name.ifEmpty { participants.joinToString(", ") { it.displayName() } }

    // A thread of more than two people (the list shows those with the group layout from three).
    val isGroupChat: Boolean
        get() = participants.size > 2
}
