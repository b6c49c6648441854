package app.chat.messages

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenBinding
import viewmodels.MessageViewModel

/**
 * A row of a message's "seen by" or "sent to" list. The view model (for role names) and whether
 * this list shows read receipts travel with the holder.
 */
class SeenSentViewHolder(
    val binding: ScreenBinding,
    val viewModel: MessageViewModel,
    val showReadReceipts: Boolean,
) : RecyclerView.ViewHolder(binding.root)
