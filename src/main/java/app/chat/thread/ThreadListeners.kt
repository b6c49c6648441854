package app.chat.thread

import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.ThreadUI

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
                list.scrollToPosition(count - 1)
            }
        }
    }
}

/** Adds the picked file [uri] to the message being written. */
class FileUploadCoroutine(
    private val fragment: MessagesThreadFragment,
    private val uri: android.net.Uri,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val resolver = fragment.Y().contentResolver
        val name = uri.lastPathSegment.orEmpty().substringAfterLast('/')
        fragment.chatViewModel.addPending(
            com.branelor.attachments.ui.models.AttachmentUI(
                url = uri.toString(),
                fileName = name,
                mimeType = resolver.getType(uri).orEmpty(),
            )
        )
    }
}
