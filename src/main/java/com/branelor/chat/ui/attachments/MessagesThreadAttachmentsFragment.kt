/*
 * Shows a thread's attachments as a list, lets the user save one to a location they pick, and
 * opens one in the attachment viewer. onCreate builds the adapter, with this fragment as the click
 * listener and the view model's attachment event flow, and asks the view model to load the thread
 * named in the navigation arguments. onViewCreated feeds each attachments state into the adapter
 * and starts the helper's observation for as long as the view lives. A download is split across
 * two calls: onDownloadAttachment stores the URL and opens the file picker, and the picker's
 * result callback later reads that stored URL.
 */
package com.branelor.chat.ui.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics.ComponentAdapter
import app.chat.messages.AttachmentsAdapter
import chat.attachments.AttachmentClickListener
import attachmenthelpers.AttachmentHelper
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import dagger.hilt.android.AndroidEntryPoint
import decorations.ListDividerDecoration
import documents.launchCreateDocument
import extensions.collectIn
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import threadattachments.MessagesAttachmentsViewModel
import threadattachments.ThreadAttachmentsArgs
import threadbinding.MessagesThreadAttachmentsBinding

@AndroidEntryPoint
class MessagesThreadAttachmentsFragment : Hilt_MessagesThreadAttachmentsFragment(), AttachmentClickListener {

    var binding: MessagesThreadAttachmentsBinding? = null
    lateinit var adapter: AttachmentsAdapter
    private val attachmentHelper = AttachmentHelper()
    /**
     * Holds the URL between opening the picker and its result callback. It starts empty and is
     * overwritten by each download request, so the callback always uses the most recent one.
     */
    var downloadUrl = ""
    /**
     * Registered as a property initializer because Android requires result launchers to be
     * registered before the fragment is created. A null uri means the user cancelled, and then
     * nothing is written.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.CreateDocument("*/*")
    ) { uri ->
        // The file at downloadUrl is saved to the place picked; the row and the screen say how it went.
        if (uri != null) {
            ComponentAdapter(0, lifecycleScope)
                .uploadFile(downloadUrl, requireContext().contentResolver.openFileDescriptor(uri, "w"), ComponentAdapter(0, this))
        }
    }

    private val viewModel by viewModels<MessagesAttachmentsViewModel>()
    private val navArgs by navArgs<ThreadAttachmentsArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in onCreate rather than onCreateView, so the same adapter is reused when the view
        // is recreated from the back stack.
        adapter = AttachmentsAdapter(this, viewModel.attachmentEvent.asSharedFlow())

        // Runs once per fragment instance, not on each view recreation.
        viewModel.getThreadBy(navArgs.threadId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MessagesThreadAttachmentsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each emitted state's data replaces the whole list shown by the adapter.
        collectIn(viewModel.attachmentsState, viewLifecycleOwner) {
            adapter.submitList(it.data)
        }

        binding?.let { binding ->
            with(binding) {
                recyclerView.adapter = adapter

                val dividerItemDecoration = ListDividerDecoration(recyclerView.context)
                recyclerView.addItemDecoration(dividerItemDecoration)

                // Launched in the view's lifecycle scope, so the observation is cancelled when the
                // view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    attachmentHelper.observeAttachments(
                        this@MessagesThreadAttachmentsFragment,
                        adapter
                    )
                }

                toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
            }
        }
    }

    override fun onDownloadAttachment(attachment: AttachmentUI) {
        downloadUrl = attachment.url
        // downloadUrl must be set before the picker launches, because the result callback reads
        // it.
        launchCreateDocument(activityResultLauncher, attachment.fileName, attachment.mimeType)
    }

    override fun openAttachment(attachment: AttachmentUI) {
        findNavController().navigate(
            R.id.attachment_graph,
            Bundle().apply {
                // A one-element array at position 0 makes the viewer show only the tapped
                // attachment.
                putParcelableArray("attachments", listOf(attachment).toTypedArray())
                putInt("position", 0)
                putBoolean("download_button_enabled", true)
            },
            null,
            null
        )
    }
}
