/*
 * Shows a bottom sheet offering to resend or delete a message that failed to send, and hands each
 * tap to a callback set by the caller. onCreateView inflates the layout, checks that the resend
 * card, the delete card and the title are all present, and keeps them in a binding. onViewCreated
 * then wires the two cards to the callbacks, so both callbacks should be assigned before the sheet
 * is shown.
 */
package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.thread.MessageFailedCallback
import bindings.ChooseInputPhotoBinding
import com.branelor.bereaind.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import viewlookup.ViewLookup

class MessageFailedBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Nullable and read at tap time, so a tap with no callback assigned does nothing; the same
     * holds for resendCallback.
     */
    var deleteCallback: MessageFailedCallback? = null
    var resendCallback: MessageFailedCallback? = null

    private lateinit var binding: ChooseInputPhotoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(
            R.layout.message_failed_bottom_sheet_dialog,
            container,
            false
        )
        // missingId always holds the ID of the view being checked, so the exception below names
        // the first one that is absent.
        var missingId = R.id.cv_delete
        val cvDelete = ViewLookup.findChildViewById(R.id.cv_delete, view) as MaterialCardView?
        if (cvDelete != null) {
            missingId = R.id.cv_resend
            val cvResend = ViewLookup.findChildViewById(R.id.cv_resend, view) as MaterialCardView?
            if (cvResend != null) {
                missingId = R.id.tv_title
                if (ViewLookup.findChildViewById(R.id.tv_title, view) as TextView? != null) {
                    val root = view as ConstraintLayout
                    // The title is only checked, not stored; the binding keeps the root and the
                    // two cards.
                    binding = ChooseInputPhotoBinding(root, cvDelete, cvResend, 0)
                    return root
                }
            }
        }
        // Reached only when a lookup returned null, because every successful path returns above.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Relies on binding having been set in onCreateView; lateinit throws if it was not.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.cvResend.setOnClickListener {
            resendCallback?.invoke()
        }
        binding.cvDelete.setOnClickListener {
            deleteCallback?.invoke()
        }
    }
}
