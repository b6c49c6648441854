package actions

import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog

/**
 * The accept action of a confirmation sheet, chosen by [type]. 9: the selection sheet's save was
 * confirmed, so the save goes on with the sheet's current selection, as its accept button does.
 */
class DialogActionCallback(private val type: Int, private val host: Any) : () -> Unit {
    override fun invoke() {
        when (type) {
            9 -> {
                val dialog = host as SelectionBottomSheetDialog
                dialog.selectionViewModel.isSaving = true
                dialog.itemCallback(
                    dialog.initSelectedItems.toList(),
                    dialog.selectionViewModel.selectedItemsState.value
                )
            }
            else -> throw IllegalArgumentException("No dialog action $type")
        }
    }
}
