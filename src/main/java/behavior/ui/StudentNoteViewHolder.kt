package behavior.ui

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FormItemTextBinding
import com.branelor.core.ui.customviews.RequiredFieldTextInputEditText
import models.StudentNoteItem

/** A student note row; [adapter] is kept for the row's click listeners. */
class StudentNoteViewHolder(
    val adapter: StudentNoteAdapter,
    val binding: FormItemTextBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /** Turns the expand arrow to match [item]'s state and shows the reply's length against its limit. */
    fun bind(item: StudentNoteItem) {
        (binding.ivExpandCollapse as AppCompatImageView).rotation = if (item.selected) 180f else 0f
        val length = (binding.etMessageText as RequiredFieldTextInputEditText).length()
        (binding.tvCharactersCount as AppCompatTextView).text = "$length/$MAX_REPLY_LENGTH"
    }

    private companion object {
        const val MAX_REPLY_LENGTH = 5000
    }
}
