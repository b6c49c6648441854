package app.chat.thread

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.chat.ParticipantUI2
import com.branelor.core.ui.models.IdName
import lists.ListArgs
import notifications.Ward

/** The text of a picker row: a participant's name, an entry's name, else the item as text. */
internal fun rowLabel(item: Any?): String = when (item) {
    is ParticipantUI2 -> item.displayName
    is IdName -> item.name
    else -> item.toString()
}

/** The content type of the picker's rows: every row of one list shares the type its constant names. */
enum class ItemKeyFn : (Any?) -> Any? {
    WARD_ITEM,
    LIST_ITEM;

    override fun invoke(item: Any?): Any? = this
}

/** The header above one ward's participants in the new-thread picker. [kind] only tells the places that build one apart. */
class WardHeaderContent(private val ward: Ward, val kind: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            text = listOf(ward.firstName, ward.lastName).filter { it.isNotEmpty() }.joinToString(" "),
            style = MaterialTheme.typography.subtitle2,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}

/**
 * The participant at an index of [items] (one ward's matches): checked while in the selection of
 * [state]; a tap hands the ward, the participant and the new checked state to [onParticipantClick].
 * While a search runs, the contacts it matched are listed under the name.
 */
class WardItemContent(
    private val items: List<*>,
    private val state: ThreadArgs,
    private val ward: Ward,
    private val onParticipantClick: Function3<*, *, *, *>,
    private val queryState: MutableState<*>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val participant = items[index] as ParticipantUI2
        val checked = participant in state.selectedItems
        val query = (queryState.value as TextFieldValue).text
        @Suppress("UNCHECKED_CAST")
        val onClick = onParticipantClick as (Any?, Any?, Any?) -> Any?
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().clickable { onClick(ward, participant, !checked) }.padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = participant.displayName)
                if (query.isNotEmpty()) {
                    participant.contacts.filter { it.displayName.contains(query, true) }.forEach {
                        Text(text = it.displayName, style = MaterialTheme.typography.caption)
                    }
                }
            }
            Checkbox(checked = checked, onCheckedChange = { onClick(ward, participant, it) })
        }
    }
}

/**
 * The row at an index of [items]: checked while in the selection of [args] (a [ThreadArgs] for
 * kind 0, a [ListArgs] for kind 1); a tap passes the item to [onItemClick].
 */
class ThreadItemContent(
    private val items: List<*>,
    private val args: Any,
    private val onItemClick: Function1<*, *>,
    val kind: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val selected = if (kind == 0) (args as ThreadArgs).selectedItems else (args as ListArgs).selectedItems
        @Suppress("UNCHECKED_CAST")
        val onClick = onItemClick as (Any?) -> Any?
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().clickable { onClick(item) }.padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            Text(text = rowLabel(item), modifier = Modifier.weight(1f))
            Checkbox(checked = item in selected, onCheckedChange = { onClick(item) })
        }
    }
}
