package app.chat.messages

import app.schools.menu.ReportMessageItem

/**
 * What a tapped chat list row does: both row kinds (0 group, 1 one-to-one) open the row's thread
 * through the list's view model.
 */
class ChatRowCallback(private val adapter: ChatMessagesAdapter, private val kind: Int) : (ReportMessageItem) -> Unit {
    override fun invoke(item: ReportMessageItem) {
        adapter.viewModel.onThreadClicked(item)
    }
}

/** Opens the thread of [item], the row this holder shows. */
fun RoleLabelViewHolder.onViewItemDetails(item: ReportMessageItem) = callback(item)
