package app.chat.messages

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

    init {
        binding.card.setOnClickListener(DispatchingClickListener(9, adapter, this))
    }
}

/** A message the user sent. */
internal class SentMessageViewHolder(val adapter: MessagesAdapter, val binding: FormItemTextBinding) :
    BaseViewHolder(binding.root)

/** Another person's message, hidden after a report. */
class FlaggedReceivedViewHolder(val binding: FlaggedMessageBinding) : BaseViewHolder(binding.root)

/** The user's own message, hidden after a report. */
class FlaggedSentViewHolder(val binding: FlaggedMessageBinding) : BaseViewHolder(binding.root)
