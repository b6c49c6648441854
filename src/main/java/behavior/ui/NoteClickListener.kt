/*
 * Handles clicks for two kinds of rows through one class. For student note rows, a click sets the
 * note's selected flag, rebinds the holder and notifies the adapter. For staff contact rows, a
 * click builds a browse, email or call intent and hands it to the staff view model. The private
 * constructor stores untyped fields whose meaning depends on clickType, and each public
 * constructor fills them in a fixed order that onClick relies on when casting them back, so a
 * mismatch ends in ClassCastException.
 */
package behavior.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import com.branelor.bereaind.R
import com.google.android.material.button.MaterialButton
import models.StudentNoteItem
import staff.StaffViewModel as StaffDirectoryViewModel
import staff.StaffViewHolder

class NoteClickListener private constructor(
    private val clickType: Int,
    private val subject: Any,
    private val number: Int,
    private val payload: Any,
    private val target: Any
) : View.OnClickListener {

    /**
     * Always uses clickType 2: subject is the view model, number is the label resource, payload is
     * the contact value and target is the holder.
     */
    constructor(
        viewModel: StaffDirectoryViewModel,
        labelRes: Int,
        value: String,
        holder: StaffViewHolder
    ) : this(2, viewModel, labelRes, value, holder)

    /**
     * Maps subject to the item, number to the position, payload to the holder and target to the
     * adapter. clickType should be 0 or 1, since any other value reaches the staff branch, where
     * these casts do not hold.
     */
    constructor(
        item: StudentNoteItem,
        holder: StudentNoteViewHolder,
        adapter: StudentNoteAdapter,
        position: Int,
        clickType: Int
    ) : this(clickType, item, position, holder, adapter)

    override fun onClick(view: View) {
        when (clickType) {
            // 0 clears selected and 1 sets it. Both rebind the holder at once and then notify the
            // adapter so the row at that position is redrawn.
            0 -> {
                (subject as StudentNoteItem).apply {
                    selected = false
                    (payload as StudentNoteViewHolder).bind(this)
                    (target as StudentNoteAdapter).notifyItemChanged(number)
                }
            }
            1 -> {
                (subject as StudentNoteItem).apply {
                    selected = true
                    (payload as StudentNoteViewHolder).bind(this)
                    (target as StudentNoteAdapter).notifyItemChanged(number)
                }
            }
            else -> {
                val value = payload as String
                // The label resource picks the intent: website opens the value as a URL, email
                // builds a mailto chooser, and any other label dials the value as a tel URI.
                val intent = when (number) {
                    R.string.website -> Intent(Intent.ACTION_VIEW, Uri.parse(value)).putExtra("url", value)
                    R.string.email -> {
                        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$value")).let {
                            // The chooser title is read through the contact button's context, so
                            // the staff holder's binding must hold a MaterialButton there.
                            val title = ((target as StaffViewHolder).binding.contactButton as MaterialButton).context
                                .getString(R.string.send_staff_member_email)
                            Intent.createChooser(it, title)
                        }
                    }
                    else -> Intent(Intent.ACTION_CALL).apply {
                        data = Uri.parse("tel:$value")
                    }
                }
                (subject as StaffDirectoryViewModel).launchEvent(intent)
            }
        }
    }
}
