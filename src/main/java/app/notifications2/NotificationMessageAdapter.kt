/*
 * Fills a paged list of message cards. onCreateViewHolder inflates an EmailFormBinding and wraps
 * it in a LazyFactory holder, and onBindViewHolder copies the MessageUI at each position into that
 * card's views. The adapter hands the shared diffCallback to PagingDataAdapter to compare pages of
 * items. A click on the card goes to an ActionClickListener built from the holder's clickAction
 * and the bound message.
 */
package app.notifications2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attachments.ui.DiffCallback
import app.ui.callbacks.ActionClickListener
import app.ui.helpers.AvatarLoader
import com.branelor.bereaind.R
import com.branelor.notification.center.ui.models.MessageUI
import databinding.EmailFormBinding
import util.isPositive
import viewmodel.NotificationHolder

class NotificationMessageAdapter(
    val viewModel: NotificationHolder
) : PagingDataAdapter<MessageUI, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        /**
         * It lives in the companion object so that it already exists when the superclass
         * constructor call receives it.
         */
        val diffCallback = DiffCallback<MessageUI>(7)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LazyFactory(
            this,
            EmailFormBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates LazyFactory holders; when getItem
        // returns null for a placeholder, nothing is rebound and the card keeps what it showed
        // before.
        val emailFormBinding = holder as LazyFactory
        getItem(position)?.let { message ->
            emailFormBinding.binding.tvParticipants.isVisible = message.isGroup
            emailFormBinding.binding.tvParticipants.text =
                if (message.isGroup)
                    // With limit 2, a group with participants A, B and C whose extraParticipants()
                    // is 3 shows "A, B, " followed by the plus_participants text for 3; with two
                    // or fewer participants the truncated text is not added.
                    message.threadParticipants.joinToString(", ", "", "",
                        2,
                        message.extraParticipants().takeIf { it > 0 }?.let {
                            emailFormBinding.binding.root.context.getString(R.string.plus_participants, it)
                        } ?: "", {
                            it.fullName
                        })
                else ""

            emailFormBinding.binding.vDivider.isVisible = message.isGroup
            AvatarLoader.loadAvatar(
                emailFormBinding.binding.ivAuthorAvatar,
                message.author.avatarUrl,
                message.author.fullName
            )

            emailFormBinding.binding.tvAuthor.text = message.author.fullName
            val plainText = message.content
            emailFormBinding.binding.tvContent.text = plainText
            // isBlank also hides content made only of whitespace, so an empty text view takes no
            // room in the card.
            emailFormBinding.binding.tvContent.isVisible = !plainText.isBlank()
            // getQuantityString uses the count both to pick the plural form and as the format
            // argument; the next line hides the view when the count is zero or below.
            emailFormBinding.binding.tvAttachmentsCount.text =
                emailFormBinding.binding.root.context.resources.getQuantityString(
                    R.plurals.attachment_count,
                    message.attachmentCount,
                    message.attachmentCount
                )
            emailFormBinding.binding.tvAttachmentsCount.isVisible = message.attachmentCount.isPositive()
            // isInvisible keeps the badge's space, so the layout does not shift between seen and
            // unseen messages.
            emailFormBinding.binding.tvBadge.isInvisible = message.seen
            emailFormBinding.binding.tvTimestamp.setText(message.publishedAt)
            // This must run after setText because it reads back the text just set and upper-cases
            // only its first character, so "yesterday" becomes "Yesterday".
            emailFormBinding.binding.tvTimestamp.text =
                emailFormBinding.binding.tvTimestamp.text.toString()
                    .replaceFirstChar { firstChar ->
                        firstChar.uppercase()
                    }
            emailFormBinding.binding.chipClassName.text =
                emailFormBinding.binding.root.context.getString(
                    R.string.current_class,
                    message.className
                )
            emailFormBinding.binding.chipStudents.text =
                emailFormBinding.binding.root.context.getString(
                    R.string.current_student,
                    message.wards.joinToString(",") { it.name }
                )
            // A new listener is set on every bind, so a recycled card reports the message it now
            // shows, not one bound earlier.
            emailFormBinding.binding.root.setOnClickListener(
                ActionClickListener(
                    emailFormBinding.clickAction,
                    emailFormBinding,
                    message,
                    8
                )
            )
        }
    }
}
