package app.chat.groups

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.model.ChatGroup
import com.branelor.bereaind.R

/**
 * A chat list split into groups: [groups] in display order, each with its rows; [showHeaders]
 * puts a sticky header above each group; [itemLabel] gives the text of a row.
 */
class GroupedListState(
    val groups: Map<ChatGroup, List<*>>,
    val showHeaders: Boolean,
    val itemLabel: (Any?) -> String,
)

/** The content type of every grouped row: none, so all rows share one type. */
object GroupItemContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

/**
 * The row at an index of [items] (one group of [state]); a tap passes the row's item to [onClick].
 * [kind] only tells the places that build one apart.
 */
class GroupItemContent(
    private val items: List<*>,
    private val state: GroupedListState,
    private val group: ChatGroup,
    private val onClick: (Any?) -> Any?,
    val kind: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        Text(
            text = state.itemLabel(item),
            modifier = Modifier.fillMaxWidth().clickable { onClick(item) }.padding(horizontal = 16.dp, vertical = 12.dp),
        )
    }
}

/** Content shared by every grouped list. */
object GroupListSingletons {
    /** The one row of a group that has no rows. */
    val emptyGroupContent: @Composable LazyItemScope.() -> Unit = {
        Text(text = stringResource(R.string.no_messages), modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp))
    }
}
