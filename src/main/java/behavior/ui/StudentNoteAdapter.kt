/*
 * Shows a paged list of teacher notes, each of which can be expanded to reveal a reply form when
 * replies are enabled. onCreateViewHolder checks that every needed child view of the row layout
 * exists and wraps them in a FormItemTextBinding, which is passed with this adapter to the holder.
 * onBindViewHolder fills the texts, sets visibility and typeface from the item's selected flag,
 * and installs click listeners and a text watcher. Clicks go through NoteClickListener, which
 * flips selected, rebinds and calls notifyItemChanged, so the next bind redraws the row in its new
 * state. Sending and cancelling are handed to ItemAction and NoteReplyAction along with the
 * adapter, item and holder.
 */
package behavior.ui

import actions.ItemAction
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.FormItemTextBinding
import app.ui.callbacks.FieldTextWatcher
import app.ui.callbacks.ReplyNoteCallback
import app.ui.helpers.ClickListener
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.RequiredFieldTextInputEditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import app.attachments.ui.DiffCallback
import inflation.LayoutInflaterHelper
import views.ViewFinder
import models.StudentNoteItem

/**
 * replyEnabled decides whether a selected note can show its reply group, and it is read back
 * through holder.adapter during binding.
 */
class StudentNoteAdapter(
    val replyEnabled: Boolean,
    val onReplyNote: ReplyNoteCallback
) : PagingDataAdapter<StudentNoteItem, StudentNoteViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StudentNoteViewHolder {
        val view = LayoutInflaterHelper.inflate(parent, R.layout.student_note_list_item, parent, false)
        // Tracks the id of the child view that is checked, for the error message
        var missingId = R.id.appCompatTextView2
        // The chain stops at the first null lookup, and the exception below reports that view by
        // name; all thirteen checked views must exist for a holder to be made.
        if ((ViewFinder.findView(R.id.appCompatTextView2, view) as AppCompatTextView?) != null) {
            missingId = R.id.btnCancelMessage
            val btnCancelMessage = ViewFinder.findView(R.id.btnCancelMessage, view) as MaterialButton?
            if (btnCancelMessage != null) {
                missingId = R.id.btnSendMessage
                val btnSendMessage = ViewFinder.findView(R.id.btnSendMessage, view) as MaterialButton?
                if (btnSendMessage != null) {
                    missingId = R.id.clTeachersNoteWrapper
                    val clTeachersNoteWrapper = ViewFinder.findView(R.id.clTeachersNoteWrapper, view) as ConstraintLayout?
                    if (clTeachersNoteWrapper != null) {
                        missingId = R.id.etMessageText
                        val etMessageText =
                            ViewFinder.findView(R.id.etMessageText, view) as RequiredFieldTextInputEditText?
                        if (etMessageText != null) {
                            missingId = R.id.ivExpandCollapse
                            val ivExpandCollapse = ViewFinder.findView(R.id.ivExpandCollapse, view) as AppCompatImageView?
                            if (ivExpandCollapse != null) {
                                missingId = R.id.noteMessageSeparator
                                // No cast is applied, so any view type is accepted for the
                                // separator.
                                val noteMessageSeparator = ViewFinder.findView(R.id.noteMessageSeparator, view)
                                if (noteMessageSeparator != null) {
                                    missingId = R.id.replyGroup
                                    val replyGroup = ViewFinder.findView(R.id.replyGroup, view) as Group?
                                    if (replyGroup != null) {
                                        missingId = R.id.tilMessageWrapper
                                        val tilMessageWrapper =
                                            ViewFinder.findView(R.id.tilMessageWrapper, view) as TextInputLayout?
                                        if (tilMessageWrapper != null) {
                                            missingId = R.id.tvCharactersCount
                                            val tvCharactersCount =
                                                ViewFinder.findView(R.id.tvCharactersCount, view) as AppCompatTextView?
                                            if (tvCharactersCount != null) {
                                                missingId = R.id.tvSendMessage
                                                val tvSendMessage =
                                                    ViewFinder.findView(R.id.tvSendMessage, view) as AppCompatTextView?
                                                if (tvSendMessage != null) {
                                                    missingId = R.id.tvStudentNoteDate
                                                    val tvStudentNoteDate =
                                                        ViewFinder.findView(R.id.tvStudentNoteDate, view) as AppCompatTextView?
                                                    if (tvStudentNoteDate != null) {
                                                        missingId = R.id.tvTeachersNote
                                                        val tvTeachersNote =
                                                            ViewFinder.findView(R.id.tvTeachersNote, view) as AppCompatTextView?
                                                        if (tvTeachersNote != null) {
                                                            // The root is cast to CardView, so a different root
                                                            // type throws ClassCastException.
                                                            val binding = FormItemTextBinding(
                                                                view as CardView,
                                                                btnCancelMessage,
                                                                btnSendMessage,
                                                                clTeachersNoteWrapper,
                                                                etMessageText,
                                                                ivExpandCollapse,
                                                                noteMessageSeparator,
                                                                replyGroup,
                                                                tilMessageWrapper,
                                                                tvCharactersCount,
                                                                tvSendMessage,
                                                                tvStudentNoteDate,
                                                                tvTeachersNote
                                                            )
                                                            // The holder keeps this adapter, and
                                                            // onBindViewHolder later reads it as holder.adapter
                                                            // for replyEnabled and for the click handlers.
                                                            return StudentNoteViewHolder(this, binding)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName converts missingId to that
        // view's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: StudentNoteViewHolder, position: Int) {
        // getItem is null for positions whose data is not loaded yet, and such holders are left as
        // they are.
        val item = getItem(position) ?: return
        // The binding's fields are cast to the concrete view types they were created with in
        // onCreateViewHolder.
        with(holder.binding) {
            (tvTeachersNote as AppCompatTextView).text = item.name
            (tvStudentNoteDate as AppCompatTextView).text = item.note
            // NoteClickListener calls this same bind on click, so the holder shows the new
            // selected state before the adapter's redraw.
            holder.bind(item)
            val adapter = holder.adapter
            (replyGroup as Group).visibility = if (adapter.replyEnabled) {
                if (item.selected) View.VISIBLE else View.GONE
            } else View.GONE
            (tvTeachersNote as AppCompatTextView).apply {
                typeface = if (item.selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                // Listeners are recreated on every bind with the current item and position, so a
                // recycled holder does not act on an earlier item. Tapping the note text passes
                // type 0, which clears selected, while the expand icon passes type 1, which sets
                // it.
                setOnClickListener(NoteClickListener(item, holder, adapter, position, 0))
            }
            (ivExpandCollapse as AppCompatImageView).setOnClickListener(
                NoteClickListener(item, holder, adapter, position, 1)
            )
            // The watcher is kept in the view's tag under etMessageText so that the one added on
            // an earlier bind can be removed first. Without that, a recycled field would collect
            // one more watcher on each bind.
            val messageText = etMessageText as RequiredFieldTextInputEditText
            (messageText.getTag(R.id.etMessageText) as? FieldTextWatcher)?.let { messageText.removeTextChangedListener(it) }
            // A new FieldTextWatcher for this holder is added to the field and stored in the tag
            // in one step.
            messageText.setTag(R.id.etMessageText, FieldTextWatcher(4, holder).also { messageText.addTextChangedListener(it) })
            (btnSendMessage as MaterialButton).setOnClickListener(
                ClickListener(ItemAction(adapter, item, holder, 3))
            )
            (btnCancelMessage as MaterialButton).setOnClickListener(
                ClickListener(NoteReplyAction(item, holder, adapter, position))
            )
        }
    }

    companion object {
        /**
         * The class header passes this instance to PagingDataAdapter, so every StudentNoteAdapter
         * diffs with this callback.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<StudentNoteItem> = DiffCallback(16)
    }
}
