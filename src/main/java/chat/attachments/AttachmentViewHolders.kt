package chat.attachments

import androidx.recyclerview.widget.RecyclerView
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.databinding.DocumentAttachmentListItemBinding
import com.branelor.bereaind.databinding.ImageAttachmentListItemBinding
import com.branelor.chat.ui.senderbox.SenderCenterBox

/** A document waiting in the sender box; [adapter] is kept for the row's click listeners. */
class DocumentViewHolder(
    val adapter: DocumentAttachmentAdapter,
    val binding: DocumentAttachmentListItemBinding,
) : RecyclerView.ViewHolder(binding.root)

/** An image waiting in the sender box; [adapter] is kept for the row's click listeners. */
class ImageViewHolder(
    val adapter: ImageAttachmentAdapter,
    val binding: ImageAttachmentListItemBinding,
) : RecyclerView.ViewHolder(binding.root)

/** A tap on an attachment waiting in the sender box opens it, as any attachment tap does. */
fun SenderCenterBox.select(attachment: AttachmentUI) = onAttachmentClick(attachment)

/** The delete button of an attachment waiting in the sender box: the box's listener drops it. */
fun SenderCenterBox.delete(attachment: AttachmentUI) {
    listener?.onRemoveAttachment(attachment)
}
