package behavior.ui

import android.view.View
import com.branelor.core.ui.customviews.RequiredFieldTextInputEditText
import models.StudentNoteItem

/** A student note row's cancel button: drops the typed reply and folds the note again. */
class NoteReplyAction(
    private val item: StudentNoteItem,
    private val holder: StudentNoteViewHolder,
    private val adapter: StudentNoteAdapter,
    private val position: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        (holder.binding.etMessageText as RequiredFieldTextInputEditText).text?.clear()
        item.selected = false
        adapter.notifyItemChanged(position)
    }
}
