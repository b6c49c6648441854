package com.branelor.submit.assignment

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.branelor.bereaind.R

/**
 * Adds a link to the attachments of the submission being edited. It opens over the submit
 * screen and hands the link to that screen's view model.
 */
class EditAttachmentDialogFragment : DialogFragment() {
    private var selectedIndex = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val field = EditText(requireContext()).apply { setHint(R.string.attachment_link_hint) }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.attachment_add_link)
            .setView(field)
            .setPositiveButton(R.string.attachment_add) { _, _ ->
                val url = field.text.toString().trim()
                if (url.isNotEmpty()) submitScreen()?.viewModel?.addLink(url)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /** The attachment selected on the submit screen (-1: none). */
    fun onSelectedIndexChanged(index: Int) {
        selectedIndex = index
    }

    // The submit screen stays under a dialog destination, in the same fragment manager.
    private fun submitScreen(): SubmitAssignmentFragment? =
        parentFragmentManager.fragments.filterIsInstance<SubmitAssignmentFragment>().firstOrNull()

    companion object {
        const val TAG = "EditAttachmentDialogFragment"
    }
}
