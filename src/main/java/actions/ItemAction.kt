package actions

import android.view.View
import behavior.ui.StudentNoteAdapter
import behavior.ui.StudentNoteViewHolder
import com.branelor.core.ui.customviews.RequiredFieldTextInputEditText
import models.StudentNoteItem

/** A student note row's send button (kind 3): hands the typed reply to the adapter's reply callback. */
class ItemAction(
    private val adapter: StudentNoteAdapter,
    private val item: StudentNoteItem,
    private val holder: StudentNoteViewHolder,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 3) {
            val reply = (holder.binding.etMessageText as RequiredFieldTextInputEditText).text.toString()
            adapter.onReplyNote.onReplyNote(item, reply)
        }
    }
}
