package app.chat.messages

import androidx.recyclerview.widget.RecyclerView
import app.schools.menu.ReportMessageItem
import com.branelor.bereaind.databinding.MessagesListGroupItemBinding

/**
 * A group chat row of the chat list. [isSelectionMode] while moderation is on, when rows show
 * their flagged-messages mark; [onItemSelected] opens the row's thread.
 */
class MessageSelectionHandler(
    val adapter: ChatMessagesAdapter,
    val binding: MessagesListGroupItemBinding,
    val isSelectionMode: Boolean,
    val onItemSelected: (ReportMessageItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    fun onViewItemDetails(item: ReportMessageItem) = onItemSelected(item)
}
