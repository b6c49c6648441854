package app.attachments.ui

import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.databinding.FormsAttachmentListItemBinding

/** A file row of [AttachmentsAdapter]. */
class AttachmentViewHolder(
    val adapter: AttachmentsAdapter,
    val binding: FormsAttachmentListItemBinding,
) : RecyclerView.ViewHolder(binding.root)
