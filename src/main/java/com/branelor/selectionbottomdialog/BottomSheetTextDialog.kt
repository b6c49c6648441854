/*
 * Shows a bottom sheet with a title, a message, and accept and cancel buttons. All four texts are
 * read from the fragment's arguments in onCreate and put on the views in onViewCreated. Accept
 * runs acceptListener, and both buttons close the sheet.
 */
package com.branelor.selectionbottomdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.branelor.bereaind.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetTextDialog : BottomSheetDialogFragment() {

    /**
     * Not kept in arguments or saved state, so a sheet that the system recreates has none.
     */
    var acceptListener: (() -> Unit)? = null
    lateinit var titleTV: TextView
    lateinit var messageTV: TextView
    lateinit var acceptButton: Button
    lateinit var cancelButton: Button
    var title: String = ""
    var message: String = ""
    var acceptText: String = ""
    var cancelText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the sheet was shown without arguments; a missing title or
        // message key gives empty text.
        title = requireArguments().getString("title", "")
        message = requireArguments().getString("message", "")
        // Absent button keys fall back to the app's accept and cancel strings.
        acceptText = requireArguments().getString("accept_text", requireContext().getString(R.string.accept_dialog))
        cancelText = requireArguments().getString("cancel_button", requireContext().getString(R.string.cancel))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_text, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are bound here, so the lateinit fields must not be read before onViewCreated.
        titleTV = view.findViewById(R.id.tv_title)
        messageTV = view.findViewById(R.id.tv_message)
        acceptButton = view.findViewById(R.id.continue_selection_button)
        cancelButton = view.findViewById(R.id.cancel_selection_button)

        titleTV.text = title
        messageTV.text = message
        acceptButton.text = acceptText
        cancelButton.text = cancelText

        acceptButton.setOnClickListener {
            // The accept callback runs before dismiss(). With no listener, accept behaves like cancel.
            acceptListener?.invoke()
            dismiss()
        }

        cancelButton.setOnClickListener {
            dismiss()
        }
    }
}
