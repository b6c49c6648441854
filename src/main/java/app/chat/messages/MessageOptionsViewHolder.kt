package app.chat.messages

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenBinding
import chat.attachments.AttachmentClickListener

/**
 * A row of a thread's attachments list: download button ([ScreenBinding.first]), name, image and
 * flag icon. [attachmentListener] handles taps and downloads; [showFlaggedIcon] tells whether
 * this list marks flagged attachments.
 */
class MessageOptionsViewHolder(
    val binding: ScreenBinding,
    val attachmentListener: AttachmentClickListener,
    val showFlaggedIcon: Boolean,
) : RecyclerView.ViewHolder(binding.root)
