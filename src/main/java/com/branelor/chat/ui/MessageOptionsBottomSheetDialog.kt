/*
 * Shows a bottom sheet of actions for one chat message: translate, report, remove a flag, or a
 * details entry. The caller sets the public fields and translationCallback before the sheet is
 * shown. onCreateView only inflates and validates the views. onViewCreated reads those fields to
 * decide which buttons are visible, so changing a field after the view exists has no effect until
 * the view is recreated. Every visible button calls the same translationCallback with the message,
 * the clicked view and this dialog, and the receiver uses the clicked view to tell the actions
 * apart.
 */
package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.MessageUI
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.forms.ActivityLogBinding
import viewlookup.ViewLookup

class MessageOptionsBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Single handler for all actions; the View argument is the button that was tapped, so its ID
     * identifies the chosen action.
     */
    var translationCallback: ((MessageUI, View, MessageOptionsBottomSheetDialog) -> Unit)? = null
    /**
     * Nullable because it is released in onDestroyView, while the fragment can outlive its view.
     */
    private var binding: ActivityLogBinding? = null
    var canReportMessage: Boolean = false
    var showingOriginalLanguage: Boolean = false
    var isMessageTranslatable: Boolean = false
    var currentUserId: String = ""
    var message: MessageUI = MessageUI()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.message_options_bottom_sheet_dialog, container, false)
        // missingId tracks the view currently being looked up, so the error below reports the
        // first absent one in this order: remove flag, report, report disabled, translate,
        // details, title.
        var missingId = R.id.btn_remove_flag
        val btnRemoveFlag = ViewLookup.findChildViewById(R.id.btn_remove_flag, view) as TextView?
        if (btnRemoveFlag != null) {
            missingId = R.id.btn_report_message
            val btnReportMessage = ViewLookup.findChildViewById(R.id.btn_report_message, view) as TextView?
            if (btnReportMessage != null) {
                missingId = R.id.btn_report_message_disabled
                val btnReportMessageDisabled =
                    ViewLookup.findChildViewById(R.id.btn_report_message_disabled, view) as TextView?
                if (btnReportMessageDisabled != null) {
                    missingId = R.id.btn_translate_message
                    val btnTranslateMessage =
                        ViewLookup.findChildViewById(R.id.btn_translate_message, view) as TextView?
                    if (btnTranslateMessage != null) {
                        missingId = R.id.tv_details
                        val tvDetails = ViewLookup.findChildViewById(R.id.tv_details, view) as TextView?
                        if (tvDetails != null) {
                            missingId = R.id.tv_title
                            if (ViewLookup.findChildViewById(R.id.tv_title, view) as TextView? != null) {
                                val root = view as LinearLayout
                                binding = ActivityLogBinding(
                                    root,
                                    btnRemoveFlag,
                                    btnReportMessage,
                                    btnReportMessageDisabled,
                                    btnTranslateMessage,
                                    tvDetails,
                                    3
                                )
                                // Both outcomes are VISIBLE; onViewCreated sets the final visibility.
                                val visibility = View.VISIBLE.takeIf { canReportMessage } ?: View.VISIBLE
                                btnReportMessage.visibility = visibility
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Dropping the binding releases the view hierarchy while the fragment instance may still
        // be retained.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The non-null assertion holds because onCreateView either stored a binding or threw.
        val binding = binding!!

        // When translatable, only the details entry stays visible and every other button is
        // hidden, whatever canReportMessage says.
        if (isMessageTranslatable) {
            binding.tvDetails.isVisible = true
            binding.btnTranslateMessage.isGone = true
            binding.btnReportMessage.isGone = true
            binding.btnReportMessageDisabled.isGone = true
            binding.btnRemoveFlag.isGone = true
            binding.tvDetails.setOnClickListener {
                translationCallback?.invoke(message, it, this)
            }

        } else {
            binding.tvDetails.isGone = true
            binding.btnTranslateMessage.apply {
                // When the message is already showing a translation, showingOriginalLanguage is
                // true and the button offers to switch back; otherwise it offers translation.
                text = if (showingOriginalLanguage) {
                    getString(R.string.show_original_language)
                } else {
                    getString(R.string.translate_with_google)
                }
                setOnClickListener {
                    translationCallback?.invoke(message, it, this@MessageOptionsBottomSheetDialog)
                }
            }
            if (canReportMessage) {
                // For example, an unflagged message whose flag details are unresolved shows only
                // the active report button.
                val isThisAdminFlagUnresolved = !message.isFlagged && message.flagDetails.isUnresolved

                // Because && binds tighter than ||, this reads as (flagged by someone else) or
                // (resolved). For example, isFlagged true and isFlaggedByMe false gives true even
                // when the flag is unresolved, so the disabled report button shows.
                val flagIsResolved = message.isFlagged && !message.flagDetails.isFlaggedByMe(currentUserId)
                    || message.flagDetails.isResolved

                // For example, isFlagged true, flagged by currentUserId and unresolved shows the
                // remove-flag button; flagIsResolved is false in this case unless the details also
                // report it as resolved.
                val isFlaggedByCurrentUserUnresolved = message.isFlagged &&
                        message.flagDetails.isFlaggedByMe(currentUserId) &&
                        message.flagDetails.isUnresolved

                // Each button follows its own condition independently, so no single button is
                // forced to show and more than one can be visible if the flag details allow it.
                binding.btnReportMessage.isVisible = isThisAdminFlagUnresolved
                binding.btnReportMessageDisabled.isVisible = flagIsResolved
                binding.btnRemoveFlag.isVisible = isFlaggedByCurrentUserUnresolved

                binding.btnReportMessage.setOnClickListener {
                    translationCallback?.invoke(message, it, this@MessageOptionsBottomSheetDialog)
                }
                binding.btnReportMessageDisabled.setOnClickListener {
                    translationCallback?.invoke(message, it, this@MessageOptionsBottomSheetDialog)
                }
                binding.btnRemoveFlag.setOnClickListener {
                    translationCallback?.invoke(message, it, this@MessageOptionsBottomSheetDialog)
                }
            } else {
                // Without permission to report, all three flag buttons are hidden and only the
                // translate button remains.
                binding.btnReportMessage.isGone = true
                binding.btnReportMessageDisabled.isGone = true
                binding.btnRemoveFlag.isGone = true
            }
        }
    }
}
