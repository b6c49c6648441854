/*
 * Inflates a group chat row and finds its avatar, its participants and flag icons, its three texts
 * and its unread badge once, in the constructor. Instances come only from inflate, since the
 * constructor is private.
 */
package com.branelor.bereaind.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.chat.messages.UnreadBadgeView
import com.branelor.bereaind.R

/** The views of a group chat list row (layout messages_list_group_item). */
class MessagesListGroupItemBinding private constructor(val root: View) {
    val ivAvatar: ImageView = root.findViewById(R.id.iv_avatar)
    val ivParticipants: ImageView = root.findViewById(R.id.iv_participants)
    val ivFlaggedMessagesChat: ImageView = root.findViewById(R.id.iv_flagged_messages_chat)
    val tvTeacher: TextView = root.findViewById(R.id.tv_teacher)
    val tvMessage: TextView = root.findViewById(R.id.tv_message)
    val tvTimeAgo: TextView = root.findViewById(R.id.tv_time_ago)
    /**
     * Declared as UnreadBadgeView, so the view under this id must be that class, or building the
     * binding throws ClassCastException.
     */
    val tvUnreadMessages: UnreadBadgeView = root.findViewById(R.id.tv_unread_messages)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            MessagesListGroupItemBinding(inflater.inflate(R.layout.messages_list_group_item, parent, attachToParent))
    }
}
