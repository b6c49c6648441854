package selectiondialog

import options.SelectionItem

/**
 * A tap on a pickable row of [adapter]: checks [item] or unchecks it. [kind] 1 is a single-choice
 * row, whose check replaces the selection; kind 0 adds to it. An entry stays checked when it is the
 * last one and the sheet needs one.
 */
class SelectionCallback(
    private val adapter: SelectionListAdapter,
    private val item: SelectionItem,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val viewModel = adapter.viewModel
        val selection = viewModel.selected.flow
        val current = selection.value
        selection.value = when {
            item !in current -> if (kind == 1) listOf(item) else current + item
            viewModel.isMinOneSelected && current.size == 1 -> return
            else -> current - item
        }
        // Single choice unchecks another row, so every row is bound again.
        adapter.notifyDataSetChanged()
    }
}
