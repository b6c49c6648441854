/*
 * Shows a thread's details: its attachments, its members and a switch for message translation.
 * When the view is created, it asks EventsViewModel to load the thread named by the navigation
 * arguments. It then mirrors the model's attachment, member and translation streams into the
 * adapters and the switch. Tapping an attachment or the see-all link opens the attachment graph
 * with a bundle of attachments. A download first records the attachment URL and then asks where to
 * save, and the chosen uri and that URL go back to the model.
 */
package com.branelor.chat.ui.threadinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import bindings.EmailFormBinding
import c2.I_2
import app.chat.messages.AttachmentsAdapter
import app.chat.messages.MembersAdapter
import chat.attachments.AttachmentClickListener
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import app.analytics.ComponentAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import recycler.ItemDividerDecoration
import threadinfo.EventsViewModel
import threadinfo.LoadThreadInfo
import threadinfo.ThreadInfoFragmentArgs
import uiutils.collectWithLifecycle
import uiutils.launchSaveFile

@AndroidEntryPoint
class ThreadInfoFragment :
    Hilt_ThreadInfoFragment(),
    AttachmentClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after its
     * view is gone.
     */
    private var binding: EmailFormBinding? = null
    private val viewModel: EventsViewModel by viewModels()
    private val navArgs by navArgs<ThreadInfoFragmentArgs>()
    private lateinit var attachmentsAdapter: AttachmentsAdapter
    private val membersAdapter = MembersAdapter()
    private val helper = ComponentAdapter(23)

    private var attachmentUrl: String = ""
    /**
     * Registered in a field initializer because result launchers must be registered before the
     * fragment starts, and a null uri downloads nothing.
     */
    private val downloadLauncher =
        registerForActivityResult(I_2(5)) { uri ->
            if (uri != null) {
                viewModel.downloadAttachment(attachmentUrl, uri)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_thread_info, container, false)
        binding = EmailFormBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Runs on every view creation, so returning to this screen reloads the thread.
        viewModel.onEvent(LoadThreadInfo(navArgs.threadId))
        (binding!!.toolbar as androidx.appcompat.widget.Toolbar).setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        attachmentsAdapter = AttachmentsAdapter(this, viewModel.settings.isDownloadEnabled())

        binding!!.rvAttachments.adapter = attachmentsAdapter
        binding!!.rvAttachments.addItemDecoration(ItemDividerDecoration(binding!!.rvAttachments.context))

        // The collection is cancelled when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.attachments.collect {
                attachmentsAdapter.submitList(it)
            }
        }

        binding!!.rvMembers.adapter = membersAdapter
        viewModel.members.collectWithLifecycle(viewLifecycleOwner) {
            membersAdapter.submitList(it)
        }
        viewModel.translationEnabled.collectWithLifecycle(viewLifecycleOwner) {
            // When a collected value changes the switch, the checked listener below also fires
            // with that value.
            binding!!.switchTranslateMessages.isChecked = it
        }

        binding!!.tvSeeAllAttachments.setOnClickListener {
            // Hands over the whole current list, opening at its first item, under the same keys
            // that onAttachmentClick uses.
            val attachmentUI = attachmentsAdapter.currentList
            val bundle =
                bundleOf(
                    "attachments" to attachmentUI.toTypedArray<AttachmentUI>(),
                    "position" to 0,
                    "download_button_enabled" to viewModel.settings.isDownloadEnabled(),
                )
            findNavController().navigate(R.id.attachment_graph, bundle, null, null)
        }

        binding!!.switchTranslateMessages.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setTranslationEnabled(isChecked)
        }
    }

    override fun onAttachmentDownload(attachment: AttachmentUI) {
        // Stored before launching because the save result arrives later in the callback of
        // downloadLauncher, which reads this field.
        attachmentUrl = attachment.url
        downloadLauncher.launchSaveFile(attachment.fileName, attachment.mimeType)
    }

    override fun onAttachmentClick(attachment: AttachmentUI) {
        val bundle =
            bundleOf(
                "attachments" to arrayOf(attachment),
                "position" to 0,
                "download_button_enabled" to viewModel.settings.isDownloadEnabled(),
            )
        findNavController().navigate(R.id.attachment_graph, bundle, null, null)
    }
}
