package app.chat.messages

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import N6.FlaggedMessageBinding
import app.ui.binding.FormItemTextBinding
import app.ui.callbacks.DispatchingClickListener
import layouts.AssignmentItemBinding
import viewholders.BaseViewHolder

// The rows of a chat thread (MessagesAdapter).

/** A message from another person; a tap on it shows its time and options button. */
internal class MessageViewHolder(val adapter: MessagesAdapter, val binding: AssignmentItemBinding) :
    BaseViewHolder(binding.root) {
    /** The thread's adapter, through which a row reaches the thread's view model. */
    val host: MessagesAdapter get() = adapter

    /** The card's own background, which a broadcast's frame replaces until the row shows another message. */
    val cardBackground: Drawable? = binding.card.background

    init {
        binding.card.setOnClickListener(DispatchingClickListener(9, adapter, this))
    }
}

/** A message the user sent. */
internal class SentMessageViewHolder(val adapter: MessagesAdapter, val binding: FormItemTextBinding) :
    BaseViewHolder(binding.root) {
    /** The card's own background and colour, which a broadcast's frame and white replace. */
    val cardBackground: Drawable? = binding.card.background
    val cardColour: ColorStateList = binding.card.cardBackgroundColor
}

/** Another person's message, hidden after a report. */
class FlaggedReceivedViewHolder(val binding: FlaggedMessageBinding) : BaseViewHolder(binding.root)

/** The user's own message, hidden after a report. */
class FlaggedSentViewHolder(val binding: FlaggedMessageBinding) : BaseViewHolder(binding.root)
