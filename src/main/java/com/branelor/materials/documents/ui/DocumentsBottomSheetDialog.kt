/*
 * Shows a bottom sheet for one document, with a header (icon, name, size) and action buttons whose
 * visibility depends on hasActions, canShare and whether the parent fragment is a
 * DocumentPreviewFragment. newInstance fills documentOptions, hasActions and documentClickListener
 * before the sheet is shown, and onCreateView reads documentOptions straight away. Opening and
 * copying the link are handled inline, with failures reported through the parent fragment.
 * Download, share and details go to DocumentsBottomSheetClickListener, which receives this sheet
 * and a number that picks the action. A result launcher opens the system downloads list shortly
 * after an OK result.
 */
package com.branelor.materials.documents.ui

import A9.AttachmentItemBinding
import Bd.CalendarService
import icons.FileIconBinder
import G7.SettingsNavigator
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.app.DownloadManager
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import ul.ClickAction
import app.documents.DocumentClickListener
import app.documents.DocumentsBottomSheetClickListener

class DocumentsBottomSheetDialog : Hilt_DocumentsBottomSheetDialog() {


    lateinit var binding: AttachmentItemBinding
    /**
     * Assigned only in newInstance; it must be set before the view is created, or onCreateView
     * throws on the uninitialized lateinit.
     */
    lateinit var documentOptions: DocumentOptions
    /**
     * Holds either the caller's onAction callback or the fallback built in newInstance that
     * forwards to a DocumentsFragment.
     */
    lateinit var documentClickListener: ClickAction

    @Inject
    lateinit var dialogState: CalendarService

    @Inject
    lateinit var dialogHelper: SettingsNavigator


    /**
     * newInstance sets this to documentOptions.isFolder. True hides download and details (and
     * share unless allowed), false hides only copy link.
     */
    var hasActions: Boolean = false

    /**
     * Defaults to false, so a folder sheet shows share only when a caller sets this to true after
     * newInstance.
     */
    var canShare: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {

            setOnShowListener {
                // Runs when the dialog is shown, once its views exist to be resized.
                setupRatio(requireContext(), this)
            }

            // Back is acted on only at ACTION_UP and only if the press was not cancelled, so one
            // press dismisses once. Returning false leaves every other key to the dialog's normal
            // handling.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event?.action == KeyEvent.ACTION_UP &&
                    !event.isCanceled
                ) {
                    this@DocumentsBottomSheetDialog.dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent (attachToRoot false); the sheet container adds the root view
        // itself.
        val view = layoutInflater.inflate(R.layout.documents_interaction_dialog, null, false)
        binding = AttachmentItemBinding.bind(view)

        // Fills the header from documentOptions, which is why it must be assigned before this
        // point.
        FileIconBinder.bind(binding.ivFileIcon, documentOptions.mimeType)
        binding.tvFileName.text = documentOptions.name
        binding.tvFileSize.text = documentOptions.size

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Example: a folder (hasActions true) with canShare true under a DocumentsFragment shows
        // share and copy link and hides details, download and open link. A file (hasActions false)
        // keeps every button except copy link.
        if (hasActions) {
            binding.shareFileBtn.visibility =
                if (canShare && parentFragment !is DocumentPreviewFragment) View.VISIBLE else View.GONE
            binding.viewDetailsBtn.visibility = View.GONE
            binding.downloadBtn.visibility = View.GONE
            if (documentOptions.isFolder || documentOptions.isLink) {
                binding.btnOpenLink.visibility = View.GONE
            }
        } else {
            binding.copyLinkBtn.visibility = View.GONE
        }

        binding.btnOpenLink.setOnClickListener {
            // Bad URI syntax or a missing browsable app ends up in onFailure. The error is shown
            // through the parent fragment, which must implement DialogHelper.
            runCatching {
                // Only a browsable activity elsewhere may open the link, never a named screen.
                requireContext().startActivity(Intent.parseUri(documentOptions.webUrl, 0).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                })
            }.onFailure {
                showErrorMessage(it, requireParentFragment() as DialogHelper)
            }
        }

        binding.copyLinkBtn.setOnClickListener {
            runCatching {
                // The confirmation goes through dialogHelper and leaves the sheet open.
                performCopy(documentOptions.webUrl) {
                    dialogHelper.showMessageAndKeepDialog(
                        DialogText.Resource(I18nR.string.copied_to_clipboard)
                    )
                }
            }.onFailure {
                showErrorMessage(it, requireParentFragment() as DialogHelper)
            }
        }

        // The second argument picks which action the shared listener class runs for this sheet.
        binding.downloadBtn.setOnClickListener(DocumentsBottomSheetClickListener(this, 0))

        binding.shareFileBtn.setOnClickListener(DocumentsBottomSheetClickListener(this, 2))

        // In the preview the document is open already: its details are what opening it shows.
        binding.viewDetailsBtn.setOnClickListener(
            DocumentsBottomSheetClickListener(this, if (parentFragment is DocumentPreviewFragment) 1 else 3)
        )
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, before it is started. Only RESULT_OK leads on to the downloads screen.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            openDownloadedActivity()
        }
    }

    private fun openDownloadedActivity() {
        // The task fires once after 2000 ms on the Timer's own thread and then starts the system
        // downloads list.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
                startActivity(intent)
            }
        }, 2000)
    }

    companion object {
        /**
         * A sheet for [documentOptions]. Its actions go to [onAction]; without one, to the
         * documents screen that shows the sheet (its parent, or beside it in the same manager).
         * A folder's sheet has the folder's actions (its link), not a file's.
         */
        fun newInstance(documentOptions: DocumentOptions, onAction: ((Any?) -> Unit)? = null) =
            DocumentsBottomSheetDialog().apply {
                this.documentOptions = documentOptions
                // Folders get the folder action set; files keep the file buttons.
                hasActions = documentOptions.isFolder
                // The fallback first tries the parent fragment, then any DocumentsFragment in the
                // same fragment manager. If neither exists, the action is dropped.
                documentClickListener = ClickAction(onAction ?: { action ->
                    val screen = parentFragment as? DocumentsFragment
                        ?: parentFragmentManager.fragments.firstOrNull { it is DocumentsFragment } as DocumentsFragment?
                    if (screen != null) DocumentClickListener(screen, 0).invoke(action)
                })
            }
    }
}
