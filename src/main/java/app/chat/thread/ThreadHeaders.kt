package app.chat.thread

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.branelor.bereaind.R

// The new-thread participant selector's contents, under the shrunk object MainScreenLambda calls
// them on: a back arrow and the clear-selection button above the people to pick.

/** A back arrow running [onBack], and "Clear selection (n)" running [onClear] while anything is picked. */
@Composable
private fun SelectorHeader(args: ThreadArgs, variant: Int, onBack: () -> Any?, onClear: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton({ onBack() }) { Icon(painterResource(R.drawable.ic_back), null) }
        Spacer(Modifier.weight(1f))
        TextButton(onClear, enabled = args.selectedItems.isNotEmpty()) { ClearSelectionButtonContent(variant, args)(this) }
    }
}

@Suppress("UNCHECKED_CAST")
private val globalSelector: @Composable (ThreadArgs, ul.o_2<*, *, *, *>, () -> Any?) -> Unit = { args, onParticipantClick, onBack ->
    val query = remember { mutableStateOf(TextFieldValue()) }
    val onClick = onParticipantClick as (Any?, Any?, Any?) -> Any?
    Column {
        // Clearing unticks each picked participant under its ward.
        SelectorHeader(args, 0, onBack) {
            args.wardParticipants.forEach { (ward, people) -> people.filter { it in args.selectedItems }.forEach { onClick(ward, it, false) } }
        }
        TextField(query.value, { query.value = it }, Modifier.fillMaxWidth(), placeholder = { Text(stringResource(R.string.selection_search)) })
        LazyColumn { ThreadCallback(args, query, onParticipantClick, 1)(this) }
    }
}

@Suppress("UNCHECKED_CAST")
private val classSelector: @Composable (ThreadArgs, ul.k_2<*, *>, () -> Any?) -> Unit = { args, onItemClick, onBack ->
    val onClick = onItemClick as (Any?) -> Any?
    Column {
        // A tap on a picked item unpicks it, so clearing taps each one.
        SelectorHeader(args, 1, onBack) { args.selectedItems.forEach { onClick(it) } }
        LazyColumn { ThreadCallback(ArrayList(args.items), args, onItemClick, 2)(this) }
    }
}

/**
 * A school-wide ("global") thread's selector: each ward's participants, found by a search;
 * [onOpenHandle] takes a tapped participant (ward, participant, checked), [onBack] the back arrow.
 */
internal fun com.bumptech.glide.c_2.b(
    args: ThreadArgs,
    onOpenHandle: ul.o_2<*, *, *, *>,
    onBack: () -> Any?,
    composer: Composer,
    changed: Int,
) {
    (globalSelector as ComposableLambda).invoke(args, onOpenHandle, onBack, composer, 0)
}

/** A class thread's selector: its people in one list; [onAction] takes a tapped one, [onBack] the back arrow. */
internal fun com.bumptech.glide.c_2.h(
    args: ThreadArgs,
    onAction: ul.k_2<*, *>,
    onBack: () -> Any?,
    composer: Composer,
    changed: Int,
) {
    (classSelector as ComposableLambda).invoke(args, onAction, onBack, composer, 0)
}
