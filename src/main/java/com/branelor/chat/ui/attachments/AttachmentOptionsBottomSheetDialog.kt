/*
 * Shows a bottom sheet of actions for one chat attachment. Callers must set message,
 * currentUserId, canReport and showDetailsOnly before the view is created, because onViewCreated
 * reads them once to decide which flag-related buttons appear. Each button is then bound to an
 * AttachmentClickListener that gets this dialog and a distinct index from 0 to 5.
 */
package com.branelor.chat.ui.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.attachments.AttachmentClickListener
import app.chat.thread.ThreadCallback
import app.databinding.AttachmentOptionsBottomSheetDialogBinding
import com.branelor.chat.ui.models.MessageUI
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AttachmentOptionsBottomSheetDialog : BottomSheetDialogFragment() {
    var threadCallback: ThreadCallback? = null
    var canReport = false
    var showDetailsOnly = false
    /**
     * lateinit, so reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AttachmentOptionsBottomSheetDialogBinding
    var currentUserId = ""
    var message: MessageUI = MessageUI()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = AttachmentOptionsBottomSheetDialogBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Details-only mode shows tvDetails and hides the three flag buttons; download and preview
        // keep their layout visibility in every branch.
        if (showDetailsOnly) {
            binding.tvDetails.visibility = View.VISIBLE
            binding.btnRemoveFlag.visibility = View.GONE
            binding.btnReportAttachmentDisabled.visibility = View.GONE
            binding.btnReportAttachment.visibility = View.GONE
        } else {
            binding.tvDetails.visibility = View.GONE
            if (canReport) {
                // Visible only when the message is not flagged and flagDetails.isUnresolved is
                // true; any flagged message hides it.
                binding.btnReportAttachment.visibility =
                    if (message.isFlagged ||
                        !message.flagDetails.isUnresolved
                    ) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                binding.btnReportAttachmentDisabled.visibility =
                    if ((message.isFlagged && !message.flagDetails.isFlaggedByMe(currentUserId)) || message.flagDetails.isResolved) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // Shown only for the user's own unresolved flag, which the first two conditions
                // hide, so the user sees remove instead of report.
                binding.btnRemoveFlag.visibility = if (message.isFlagged && message.flagDetails.isFlaggedByMe(currentUserId) && message.flagDetails.isUnresolved) View.VISIBLE else View.GONE
            } else {
                binding.btnReportAttachment.visibility = View.GONE
                binding.btnReportAttachmentDisabled.visibility = View.GONE
                binding.btnRemoveFlag.visibility = View.GONE
            }
        }

        binding.tvDetails.setOnClickListener(AttachmentClickListener(this, 0))
        binding.btnReportAttachment.setOnClickListener(AttachmentClickListener(this, 1))
        binding.btnReportAttachmentDisabled.setOnClickListener(AttachmentClickListener(this, 2))
        binding.btnRemoveFlag.setOnClickListener(AttachmentClickListener(this, 3))
        binding.btnDownloadAttachment.setOnClickListener(AttachmentClickListener(this, 4))
        binding.btnPreviewAttachment.setOnClickListener(AttachmentClickListener(this, 5))
    }
}
