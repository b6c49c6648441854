/*
 * Shows a bottom sheet that lets the user remove the flag from a message. onCreateView binds the
 * remove button after checking that the body and title text views exist. onViewCreated routes the
 * button's click through ClickRouter and collects the view model's flagRemoved flow for the view's
 * lifetime. onCreateDialog attaches show and key listeners to the dialog.
 */
package com.branelor.chat.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import chatbinding.RemoveMessageFlagBinding
import chatui.DialogKeyListener
import chatui.FlagViewModel
import chatui.RemoveFlagActionLambda
import chatui.RemoveFlagObserver
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.MessageUI
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.ui.callbacks.ClickRouter
import app.util.AppUtils
import views.ViewFinder

@AndroidEntryPoint
class RemoveMessageFlagBottomSheetDialog : Hilt_RemoveMessageFlagBottomSheetDialog() {

    /**
     * Not assigned in this class, so the code that shows the sheet must set it before anything
     * reads it.
     */
    lateinit var message: MessageUI

    lateinit var binding: RemoveMessageFlagBinding

    /**
     * Not assigned in this class, but onViewCreated reads it, so it must be set before the view is
     * created.
     */
    lateinit var viewModel: FlagViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            layoutInflater.inflate(
                R.layout.fragment_remove_message_flag_bottom_sheet_dialog,
                container,
                false
            )
        // Each lookup records its id so a missing view can be reported by name.
        var missingId = R.id.btn_remove_flag
        val btnRemoveFlag =
            ViewFinder.findChildViewById(R.id.btn_remove_flag, view) as MaterialButton?
        if (btnRemoveFlag != null) {
            missingId = R.id.tv_remove_msg_body
            if ((ViewFinder.findChildViewById(R.id.tv_remove_msg_body, view) as TextView?) != null) {
                missingId = R.id.tv_title
                if ((ViewFinder.findChildViewById(R.id.tv_title, view) as TextView?) != null) {
                    // Only the remove button is kept in the binding; the two text views just have
                    // to exist.
                    val root = view as ConstraintLayout
                    binding = RemoveMessageFlagBinding(root, btnRemoveFlag, 0)
                    return root
                }
            }
        }
        // The lookups stop at the first absent view, so missingId names exactly that one.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateDialog has already run by this point, so the dialog exists, and touches outside
        // the sheet now dismiss it.
        dialog?.setCanceledOnTouchOutside(true)
        binding.btnRemoveFlag.setOnClickListener(
            ClickRouter(
                9,
                this
            )
        )
        // Collected against viewLifecycleOwner, so collection stops when the view is destroyed.
        val flagRemovedFlow = viewModel.flagRemoved
        AppUtils.collectLatestLifecycleFlow(
            flagRemovedFlow,
            viewLifecycleOwner,
            null,
            RemoveFlagObserver(this, null),
            6
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException unless the inherited onCreateDialog returns a
        // BottomSheetDialog.
        val bottomSheetDialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener(
            RemoveFlagActionLambda(bottomSheetDialog, this, 0)
        )
        bottomSheetDialog.setOnKeyListener(DialogKeyListener(1, this))
        return bottomSheetDialog
    }
}
