package app.chat.thread

import androidx.lifecycle.lifecycleScope
import app.attachments.LinkInsertedCallback
import app.databinding.RecipientsBinding
import chatui.RecordAudioClickListener
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.chat.ui.MessagesThreadFragment
import flows.observeWhenStarted
import java.io.File
import kotlinx.coroutines.launch
import snackbar.showSnackbar

/**
 * The thread's side of its attach sheet: the files the sheet hands back (photos with their
 * descriptions) and the voice message the recorder hands back each go through
 * [FileAttachmentCoroutine]; a link from the insert-link sheet joins the message's documents; the
 * attachment limits' messages show over the thread.
 */
fun MessagesThreadFragment.listenForAttachments(binding: RecipientsBinding) {
    val attach = { path: String, altText: String -> lifecycleScope.launch { FileAttachmentCoroutine(this@listenForAttachments, binding, altText).invoke(File(path)) } }
    parentFragmentManager.setFragmentResultListener(AttachmentsBottomSheetDialog.RESULT_KEY, viewLifecycleOwner) { _, result ->
        val descriptions = result.getStringArrayList(AttachmentsBottomSheetDialog.DESCRIPTIONS)
        result.getStringArrayList(AttachmentsBottomSheetDialog.PATHS).orEmpty().forEachIndexed { i, path -> attach(path, descriptions?.getOrNull(i).orEmpty()) }
    }
    parentFragmentManager.setFragmentResultListener(RecordAudioClickListener.RESULT_KEY, viewLifecycleOwner) { _, result ->
        result.getString(RecordAudioClickListener.PATH_KEY)?.takeIf { it.isNotEmpty() }?.let { attach(it, "") }
    }
    parentFragmentManager.setFragmentResultListener(LinkInsertedCallback.REQUEST_KEY, viewLifecycleOwner) { _, result ->
        app.ui.callbacks.LinkInsertedCallback(2, this).invoke(result.getString(LinkInsertedCallback.LINK).orEmpty())
    }
    chatViewModel.infoMessage.observeWhenStarted(viewLifecycleOwner) { message ->
        message.getContentIfNotHandled()?.let { showSnackbar(binding.root, it, false) }
    }
}
