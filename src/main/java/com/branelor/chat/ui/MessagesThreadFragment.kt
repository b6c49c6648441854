package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ComponentAdapter
import app.chat.messages.MessagesAdapter
import app.chat.messages.RecipientAdapter
import app.chat.thread.ChatThreadViewModel
import app.chat.thread.FlagRemovalCoroutine
import app.chat.thread.RecipientChipBinder
import app.chat.thread.RecipientFilterCoroutine
import app.chat.thread.ThreadEventHandler
import app.chat.thread.ThreadStateRenderer
import app.chat.thread.ThreadToSubmitAssignmentAction
import app.chat.thread.ThreadUiEvent
import app.chat.thread.listenForAttachments
import app.databinding.RecipientsBinding
import app.sync.AudioHolder
import app.ui.helpers.AvatarLoader
import app.ui.helpers.ThreadDetailsViewModel
import app.ui.callbacks.ClickRouter
import chat.attachments.AttachmentClickListener
import chatattachments.SenderBoxListener
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.AssociationUI
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import flows.observeWhenStarted
import player.AudioPlayerAdapter

/**
 * A chat thread: its messages and the sender box, or, for a new thread, the recipients picker
 * first. Opened with the thread ("thread"), or with the people of a new one ("participantIds",
 * "classId"); inside the notification center
 * ("showNotificationCenterHeader") it shows its own header instead of the toolbar's.
 */
class MessagesThreadFragment : Hilt_MessagesThreadFragment(), SenderBoxListener, AttachmentClickListener {
    var binding: RecipientsBinding? = null

    val chatViewModel: ChatThreadViewModel by viewModels()

    /** The same view model, under the names the message options and recipient handlers use. */
    val viewModel: ChatThreadViewModel get() = chatViewModel

    val chatThreadViewModel: ChatThreadViewModel get() = chatViewModel

    val sharedViewModel: ThreadDetailsViewModel by activityViewModels()

    internal lateinit var messagesThreadAdapter: MessagesAdapter

    lateinit var recipientsAdapter: RecipientAdapter

    /** The url of the file being saved, between asking where and the answer. */
    var pendingDownloadUrl = ""

    val saveFileLauncher = registerForActivityResult(c2.I_2(5)) { uri ->
        if (uri != null) {
            chatViewModel.downloadAttachment(pendingDownloadUrl, uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        chatViewModel.isEmbedded = args.getBoolean("showNotificationCenterHeader")
        @Suppress("DEPRECATION")
        (args.getSerializable("thread") as ThreadUI?)?.let(chatViewModel::openThread)
        // From the participant selector: a new thread with the people picked.
        args.getStringArray("participantIds")?.let { chatViewModel.startThread(args.getString("classId"), it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecipientsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.containerForm.setListener(this)

        messagesThreadAdapter = MessagesAdapter(
            chatViewModel,
            this,
            { message -> showMessageOptions(message) },
            AudioPlayerAdapter(requireContext()),
            AudioHolder(),
        )
        binding.rvMessages.adapter = messagesThreadAdapter
        // A message added (a sent one comes in as row 0, at the bottom) brings the list back to its newest.
        messagesThreadAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.rvMessages.scrollToPosition(0)
                // Once the insert is laid out, the row that was the newest is bound again, without its time and mark.
                binding.rvMessages.post { if (positionStart == 0 && itemCount < messagesThreadAdapter.itemCount) messagesThreadAdapter.notifyItemChanged(itemCount) }
            }
        })
        recipientsAdapter = RecipientAdapter(chatViewModel)
        binding.rvRecipient.adapter = recipientsAdapter

        chatViewModel.threadMessages.observeWhenStarted(viewLifecycleOwner) { messagesThreadAdapter.submitList(it) }
        chatViewModel.viewState.observeWhenStarted(viewLifecycleOwner) { ThreadStateRenderer(it, this, binding).render() }
        chatViewModel.events.observeWhenStarted(viewLifecycleOwner) { ThreadEventHandler(it, this, binding).handle() }
        chatViewModel.navigationEvents.observeWhenStarted(viewLifecycleOwner) { findNavController().navigate(it) }
        chatViewModel.recipientsState.observeWhenStarted(viewLifecycleOwner) { RecipientChipBinder(binding, this, 0).invoke(it) }
        chatViewModel.banner.observeWhenStarted(viewLifecycleOwner) { RecipientChipBinder(binding, this, 1).invoke(it.messageRes) }
        chatViewModel.contacts.observeWhenStarted(viewLifecycleOwner, RecipientFilterCoroutine(this))
        chatViewModel.flagRemoved.observeWhenStarted(viewLifecycleOwner) { FlagRemovalCoroutine(this, binding).run(it) }
        chatViewModel.pending.observeWhenStarted(viewLifecycleOwner) { binding.containerForm.setImages(it.orEmpty()) }
        chatViewModel.messages.observeWhenStarted(viewLifecycleOwner) { binding.containerForm.setDocuments(it.orEmpty()) }
        // A thread created or a message sent: the chats list reloads when it shows again.
        chatViewModel.creatingFlag.observeWhenStarted(viewLifecycleOwner) { if (!it) setFragmentResult("messages_list_fragment_key", Bundle()) }
        chatViewModel.downloadResults.observeWhenStarted(viewLifecycleOwner) { saved ->
            ComponentAdapter(12, this).run { if (saved) onDownloaded(pendingDownloadUrl) else onError(pendingDownloadUrl) }
        }
        listenForAttachments(binding)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        messagesThreadAdapter.playerAdapter.release()
        binding = null
    }

    /** A message's options sheet: translation, details, reporting it or withdrawing the user's report. */
    private fun showMessageOptions(message: MessageUI) {
        val userId = chatViewModel.currentUserState().userState.value.userId
        val sheet = MessageOptionsBottomSheetDialog()
        sheet.message = message
        sheet.currentUserId = userId
        // People can report what others wrote, not their own messages.
        sheet.canReportMessage = message.createdBy.userId != userId
        sheet.showingOriginalLanguage = message.translated
        sheet.isMessageTranslatable = false
        sheet.translationCallback = { picked, button, dialog ->
            dialog.dismiss()
            onMessageOption(picked, button.id)
        }
        sheet.show(childFragmentManager, MessageOptionsBottomSheetDialog::class.simpleName)
    }

    /** What the option [buttonId] of the options sheet does with [message]. */
    private fun onMessageOption(message: MessageUI, buttonId: Int) {
        val binding = binding ?: return
        val event = when (buttonId) {
            R.id.btn_report_message -> ThreadUiEvent.MessageInspectEvent(message)
            R.id.btn_remove_flag -> ThreadUiEvent.ShowRemoveFlagEvent(message)
            R.id.btn_report_message_disabled -> {
                AvatarLoader.showBanner(binding.root, R.string.text_message_already_reported, true)
                return
            }
            R.id.btn_translate_message ->
                if (message.translated) {
                    ThreadUiEvent.ClearTranslationEvent(message.id)
                } else {
                    ThreadUiEvent.TranslationSuccessEvent(message.id, message.contentTranslation)
                }
            else -> ThreadUiEvent.MessageRetryEvent(message)
        }
        ThreadEventHandler(event, this, binding).handle()
    }

    /** A tap on a message: a failed one offers to send it again, any other opens its details. */
    fun onCardClicked(message: MessageUI) {
        val binding = binding ?: return
        val event = if (message.status == 2) {
            ThreadUiEvent.MessageFailedEvent(message.id, message.translated)
        } else {
            ThreadUiEvent.MessageRetryEvent(message)
        }
        ThreadEventHandler(event, this, binding).handle()
    }

    /** A tap on what a message was sent about: an assignment opens it. */
    fun onAssociationClicked(association: AssociationUI?) {
        if (association is AssociationUI.AssignmentUI) {
            chatViewModel.navigate(ThreadToSubmitAssignmentAction(association.id))
        }
    }

    override fun onAddAttachmentClick() {
        binding?.containerForm?.let { ClickRouter(20, it).onClick(it) }
    }

    override fun onAttachmentClick(attachment: AttachmentUI) = openAttachment(attachment)

    override fun onRemoveAttachment(attachment: AttachmentUI) = chatViewModel.removeAttachment(attachment)

    /** Opens [attachment] in the attachment viewer. */
    override fun openAttachment(attachment: AttachmentUI) {
        findNavController().navigate(
            R.id.attachment_graph,
            Bundle().apply {
                putParcelableArray("attachments", arrayOf(attachment))
                putInt("position", 0)
                putBoolean("download_button_enabled", true)
            },
        )
    }
}
