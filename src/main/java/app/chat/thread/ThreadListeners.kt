package app.chat.thread

import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.view.isVisible
import app.analytics.ComponentAdapter
import app.di.AppComponent
import com.branelor.app.application.BlackHatApplication
import com.branelor.attachments.provider.domain.models.Attachment
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.ThreadUI
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.SuccessResult
import snackbar.showSnackbar

// The thread screen's small listeners, each picked by a kind number as its callers pass it.

/** [kind] 1: the embedded thread's header opens the thread's info; 2: "add participants" opens the contacts search. */
class ThreadClickListener(private val fragment: MessagesThreadFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> fragment.chatViewModel.currentThread.value?.let {
                fragment.chatViewModel.navigate(ActionMessageThreadToThreadInfo(it.id))
            }
            else -> fragment.binding?.let {
                it.searchViewContacts.visible()
                it.rvRecipient.visible()
                it.searchViewContacts.requestFocus()
            }
        }
    }
}

/** The toolbar's "more" item opens the thread's info. */
class MoreMenuClickListener(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: MessagesThreadFragment) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val thread = fragment.chatViewModel.currentThread.value ?: return false
        fragment.chatViewModel.navigate(ActionMessageThreadToThreadInfo(thread.id))
        return true
    }
}

/**
 * The thread updates' follower ([kind] 1): the header shows the updated thread's title and
 * whether it is a group chat.
 */
class AnalyticsTracker(private val fragment: MessagesThreadFragment, @Suppress("UNUSED_PARAMETER") kind: Int) :
    (ThreadUI?) -> Unit {
    override fun invoke(thread: ThreadUI?) {
        val binding = fragment.binding ?: return
        if (thread != null && !fragment.chatViewModel.isEmbedded) {
            // The header counts the names it has to cut from the thread's title.
            binding.headerTitle.chatThread = thread
            binding.headerTitle.text = thread.title
        }
        binding.tvNcGroupIndicator.isVisible = thread?.isGroupChat == true
    }
}

/** Made when the thread's messages have loaded: the list shows its newest message. */
class MessagesLoadCoroutine(fragment: MessagesThreadFragment) {
    init {
        fragment.binding?.rvMessages?.let { list ->
            val count = list.adapter?.itemCount ?: 0
            if (count > 0) {
                list.scrollToPosition(0)
            }
        }
    }
}

/**
 * Uploads the picked file [uri], described by [altText], to the files service (the attachment is
 * created for the thread, then its file is put at the address given), then adds it to the message
 * being written under the address it is read at. A failed upload shows the error message instead.
 */
class FileUploadCoroutine(
    private val fragment: MessagesThreadFragment,
    private val uri: android.net.Uri,
    private val altText: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = File(uri.path.orEmpty())
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            ?: "application/octet-stream"
        val component = (fragment.requireActivity().application as BlackHatApplication).getComponent() as AppComponent
        val files = ComponentAdapter(component.filesUploadApiProvider.get())
        val created = files.uploadAttachment(
            fragment.chatViewModel.currentThread.value?.id,
            Attachment(fileName = file.name, mimeType = type, altText = altText),
        )
        val attachment = (created as? SuccessResult<*>)?.data as Attachment?
        if (attachment == null || files.uploadFileWithType(attachment.url, file, type) !is SuccessResult<*>) {
            withContext(Dispatchers.Main) {
                fragment.binding?.let { showSnackbar(it.root, R.string.error_message, true) }
            }
            return
        }
        fragment.chatViewModel.addPending(
            AttachmentUI(
                id = attachment.id,
                url = attachment.publicUrl,
                fileName = file.name,
                mimeType = type,
                fileSize = file.length().toString(),
                altText = altText,
            )
        )
    }
}
