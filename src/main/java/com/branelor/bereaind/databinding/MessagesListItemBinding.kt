/*
 * Inflates a one-to-one chat row and finds its avatar, its profile, teacher, message and time
 * texts and its unread badge once, when inflate builds the binding.
 */
package com.branelor.bereaind.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.chat.messages.UnreadBadgeView
import com.branelor.bereaind.R

/** The views of a one-to-one chat list row (layout messages_list_item). */
class MessagesListItemBinding private constructor(val root: View) {
    val ivAvatar: ImageView = root.findViewById(R.id.iv_avatar)
    val tvProfile: TextView = root.findViewById(R.id.tv_profile)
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
            MessagesListItemBinding(inflater.inflate(R.layout.messages_list_item, parent, attachToParent))
    }
}
