package messagelist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

/** How a paged message list shows its rows: a row's text, and the ids of messages not read yet (in bold). */
class MessageListState(val itemText: (Any) -> String, val unreadIds: Set<Any?> = emptySet(), val itemId: (Any) -> Any? = { it })

/**
 * The message at an index of [pagingItems]; reading it asks the pager for that page. A row not
 * loaded yet shows nothing. A tap passes the message to [onItemClick].
 */
class MessageListItemContent(
    private val pagingItems: LazyPagingItems<*>,
    private val state: MessageListState,
    private val onItemClick: Function1<*, *>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val message = pagingItems[index] ?: return
        @Suppress("UNCHECKED_CAST")
        val onClick = onItemClick as (Any?) -> Any?
        Text(
            text = state.itemText(message),
            fontWeight = if (state.itemId(message) in state.unreadIds) FontWeight.Bold else null,
            modifier = Modifier.fillMaxWidth().clickable { onClick(message) }.padding(horizontal = 16.dp, vertical = 12.dp),
        )
    }
}
