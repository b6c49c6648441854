package app.ui.callbacks

import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.chat.ui.MessagesThreadFragment

/**
 * What a screen does with a link typed in the attach sheet; [kind] picks the screen, [target].
 * Kind 2, the chat thread: the link waits in the sender box among the documents, as a link
 * attachment (its url is also its id and name), until the message is sent.
 */
class LinkInsertedCallback(private val kind: Int, private val target: Any) : (String) -> Unit {
    override fun invoke(link: String) {
        when (kind) {
            2 -> {
                val viewModel = (target as MessagesThreadFragment).chatViewModel
                viewModel.messages.value = viewModel.messages.value.orEmpty() +
                    AttachmentUI(id = link, url = link, fileName = link, mimeType = "LINK")
            }
            else -> throw IllegalArgumentException("No link action of kind $kind")
        }
    }
}
