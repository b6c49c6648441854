package app.chat.thread

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.branelor.core.ui.models.IdName
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import kotlinx.coroutines.launch

/**
 * Run once the selection sheet's pinned footer is laid out ([kind] 24): the sheet's content gets
 * room at its bottom for the footer, so the footer never covers the last entries.
 */
class PositionFooter(@Suppress("UNUSED_PARAMETER") kind: Int, private val dialog: SelectionBottomSheetDialog) : Runnable {
    override fun run() {
        val footer = dialog.footerBinding?.root ?: return
        dialog.view?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, footer.height) }
    }
}

/**
 * The pinned footer's accept button ([kind] 1): starts the save as the sheet's own accept button
 * does; the save's outcome ends it (dismiss, or updateAcceptButton).
 */
class DoneClickListener(private val dialog: SelectionBottomSheetDialog, @Suppress("UNUSED_PARAMETER") kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.selectionViewModel.isSaving = true
        view.isClickable = false
        view.isEnabled = false
        dialog.itemCallback(dialog.initSelectedItems.toList(), dialog.selectionViewModel.selectedItemsState.value)
    }
}

/**
 * The selection sheet's search ([kind] 5): each change narrows [items] (the list as it was when
 * the sheet was shown) to the entries whose name holds the text, ignoring case, and hands them to
 * the sheet's filtered list.
 */
class TextChangedWatcher(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val items: List<IdName>,
    private val dialog: SelectionBottomSheetDialog,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString().orEmpty()
        val filtered = items.filter { it.name.contains(query, ignoreCase = true) }
        dialog.viewLifecycleOwner.lifecycleScope.launch { dialog.selectionViewModel.filteredItems.emit(filtered) }
    }
}
