package selectiondialog

import actions.DialogActionCallback
import android.os.Bundle
import com.branelor.bereaind.R
import com.branelor.selectionbottomdialog.BottomSheetTextDialog
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import events.SessionWrapper
import numbers.NumberHelper

class SaveConfirmationDialogLauncher(
    private val hostFragment: SelectionBottomSheetDialog
) {
    suspend fun launch(wrapper: SessionWrapper<Pair<Int, Int>>) {
        // A null from consume() means there is nothing to show.
        val textInfo = wrapper.consume() ?: return
        // Only the first id, used as the title, is checked with hasValue; the second id is used as
        // the message unchecked.
        val ifSave = textInfo.takeIf { NumberHelper.hasValue(it.first) }
        ifSave?.let { info ->

            hostFragment.apply {
                val manager = childFragmentManager
                val title = requireContext().getString(info.first)
                val message = requireContext().getString(info.second)
                val acceptText = requireContext().getString(R.string.save)
                val onSaveClickListener = DialogActionCallback(9, this)

                val dialog = BottomSheetTextDialog()
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("message", message)
                // The cancel text is passed as null, and the accept text is also null if the save
                // string is empty.
                bundle.putString("cancel_button", null)
                bundle.putString("accept_text", acceptText.takeIf { it.isNotEmpty() })
                dialog.arguments = bundle
                dialog.acceptListener = onSaveClickListener
                // The tag is the literal string "javaClass", so every launch uses the same tag.
                dialog.show(manager, "javaClass")
            }
        }
    }
}
