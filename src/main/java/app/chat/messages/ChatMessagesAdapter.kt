package app.chat.messages

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attachments.ui.DiffCallback
import app.chat.thread.ChatListViewModel
import app.chat.messages.ChatRowCallback as DispatchingClickListener
import app.ui.helpers.AvatarLoader
import helpers.NumberHelper
import com.branelor.bereaind.R
import com.branelor.bereaind.databinding.MessagesListGroupItemBinding
import com.branelor.bereaind.databinding.MessagesListItemBinding
import app.schools.menu.ReportMessageItem
import app.chat.messages.RoleLabelViewHolder
import app.chat.messages.MessageSelectionHandler

class ChatMessagesAdapter(val viewModel: ChatListViewModel) :
    v3.d1_2<ReportMessageItem, RecyclerView.ViewHolder>(diffCallback) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return (item?.let {
            if (it.participantsCount >= 3) {
                R.layout.messages_list_group_item
            } else {
                R.layout.messages_list_item
            }
        } ?: R.layout.messages_list_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            R.layout.messages_list_group_item -> MessageSelectionHandler(
                this, MessagesListGroupItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), viewModel.moderationSettings.isEnabled(),
                DispatchingClickListener(this, 0)
            )

            else -> RoleLabelViewHolder(
                this, MessagesListItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), DispatchingClickListener(this, 1)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            val lastMessageDate = item.lastMessageDate
            val senderName = item.displayName
            val avatarUrl = item.avatarUrl
            val roleLabel = item.roleLabel
            val unReadMessageCount = item.unreadMessagesCount
            val unReadMessage = item.hasUnreadMessages
            val participantsCount = item.participantsCount
            val avatarName = item.avatarName
            when (holder) {
                is RoleLabelViewHolder -> {
                    holder.binding.apply {
                        root.setOnClickListener {
                            holder.onViewItemDetails(item)
                        }
                        ivAvatar.run {
                            contentDescription = avatarName
                            AvatarLoader.loadAvatar(
                                this,
                                avatarUrl,
                                senderName,
                                bgColorRes = R.color.tan10,
                                textColorRes = R.color.purpleEggplant
                            )
                        }

                        tvTeacher.text =
                            if (NumberHelper.isPositive(participantsCount) && roleLabel == R.string.guardian) {
                                val roleName = holder.getRoleName(roleLabel)
                                val wardsOf =
                                    holder.itemView.resources.getString(R.string.wards_of)
                                val wards = item.wards
                                val wardsList = if (wards.size > 2) {
                                    wards.subList(0, 2) + "+${wards.size - 2}"
                                } else {
                                    wards
                                }
                                "$roleName $wardsOf ${wardsList.joinToString()}"
                            } else {
                                holder.getRoleName(roleLabel)
                            }

                        val chatTitle = resolveChatTitle(item, root.context)
                        tvMessage.run {
                            text = chatTitle
                            typeface = if (unReadMessage) {
                                Typeface.DEFAULT_BOLD
                            } else {
                                Typeface.DEFAULT
                            }
                        }
                        tvUnreadMessages.run {
                            contentDescription = resources.getQuantityString(
                                R.plurals.number_of_unread_messages,
                                unReadMessageCount,
                                unReadMessageCount
                            )
                            setBadgeCount(unReadMessageCount)
                            visibility = if (unReadMessage) View.VISIBLE else View.GONE
                        }
                        tvProfile.text = senderName
                        tvTimeAgo.run {
                            text = lastMessageDate
                        }
                    }
                }

                is MessageSelectionHandler -> {
                    holder.binding.apply {
                        root.setOnClickListener {
                            holder.onViewItemDetails(item)
                        }
                        ivAvatar.run {
                            contentDescription = avatarName
                            AvatarLoader.loadAvatar(
                                this, avatarUrl, avatarName,
                                profileTintedToLetter = true, bgColorRes = R.color.tan10,
                                textColorRes = R.color.purpleEggplant
                            )
                        }
                        ivParticipants.run {
                            contentDescription = item.participantDescription
                            val description =
                                if (participantsCount > 3) {
                                    holder.binding.root.context.getString(
                                        R.string.total_participants,
                                        participantsCount - 2
                                    )
                                } else item.participantName
                            AvatarLoader.loadAvatar(
                                this,
                                imageUrl = if (participantsCount > 3) null else item.participantAvatarUrl,
                                imageDescription = description,
                                profileTintedToLetter = true,
                                bgColorRes = R.color.tan10,
                                textColorRes = R.color.purpleEggplant
                            )
                        }

                        val chatTitle = resolveChatTitle(item, root.context)
                        tvMessage.run {
                            text = chatTitle
                            typeface = if (unReadMessage) {
                                Typeface.DEFAULT_BOLD
                            } else {
                                Typeface.DEFAULT
                            }
                        }
                        tvUnreadMessages.run {
                            contentDescription = resources.getQuantityString(
                                R.plurals.number_of_unread_messages,
                                unReadMessageCount,
                                unReadMessageCount
                            )
                            setBadgeCount(unReadMessageCount)
                            visibility = if (unReadMessage) View.VISIBLE else View.GONE
                        }
                        tvTeacher.text = senderName
                        tvMessage.text = item.lastMessage
                        ivFlaggedMessagesChat.run {
                            visibility =
                                if (NumberHelper.isPositive(item.flaggedMessagesCount) && holder.isSelectionMode) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                        }
                        tvTimeAgo.run {
                            contentDescription = lastMessageDate
                            text = lastMessageDate
                        }
                    }
                }
            }
        }


    }

    fun resolveChatTitle(chatUI: ReportMessageItem, context: Context): String {
        return chatUI.lastMessage.ifEmpty {

            val isClosed = chatUI.flagStatus == "MESSAGE_FLAG_STATUS_CLOSED"
            val isOpen = chatUI.flagStatus == "MESSAGE_FLAG_STATUS_OPEN"
            val isResolved = chatUI.resolutionType == "RESOLUTION_TYPE_RESOLVED"
            val isUnresolved = chatUI.resolutionType == "RESOLUTION_TYPE_UNRESOLVED"
            val isHidden = chatUI.flagVisibility == "VISIBILITY_HIDDEN"
            when {
                // Closed + resolved + hidden
                isClosed && isResolved && isHidden -> context.getString(R.string.reported_message_resolved)

                // Open + unresolved + hidden
                isOpen && isUnresolved && isHidden -> context.getString(R.string.message_hidden_by_moderator)

                else -> {
                    val label = chatUI.lastMessageSender
                    val attachmentLabel = context.getString(R.string.sent_an_attachment)
                    "$label $attachmentLabel"
                }
            }
        }
    }

    companion object {
        @JvmField
        val diffCallback = DiffCallback<ReportMessageItem>(13)
    }
}
