/*
 * Shows document attachments as rows in a RecyclerView list. Each row displays a file-type image,
 * the file name and the file size, and has a delete button. onCreateViewHolder inflates the row
 * and passes this adapter into the DocumentViewHolder. onBindViewHolder fills the row from the
 * AttachmentUI at that position and sends clicks to the listener. ListAdapter compares each
 * submitted list using DOCUMENT_DIFF.
 */
package chat.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.databinding.DocumentAttachmentListItemBinding
import com.branelor.chat.ui.senderbox.SenderCenterBox
import app.attachments.ui.DiffCallback
import images.AttachmentImageLoader

/**
 * Responsible for inflating and updating views which define previews of attachments.
 */
class DocumentAttachmentAdapter(
    private val listener: SenderCenterBox
) : ListAdapter<AttachmentUI, DocumentViewHolder>(DOCUMENT_DIFF) {

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val data = getItem(position)
        with(holder.binding) {
            val type = data.mimeType
            // The MIME type is the spoken description of the file-type image, while
            // AttachmentImageLoader chooses what the image shows.
            ivFileType.contentDescription = type
            AttachmentImageLoader.load(ivFileType, data)
            val name = data.fileName
            tvFileName.contentDescription = name
            tvFileName.text = data.fileName
            val size = data.fileSize
            tvFileSize.contentDescription = size
            tvFileSize.text = data.fileSize
            with(holder.adapter) {
                // Both listeners are set again on every bind, so a recycled row reports its
                // current item instead of an earlier one.
                root.setOnClickListener { listener.select(data) }
                bDeleteAttachment.setOnClickListener { listener.delete(data) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        return DocumentViewHolder(
            this,
            DocumentAttachmentListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    private companion object {
        val DOCUMENT_DIFF = DiffCallback<AttachmentUI>(20)
    }
}
