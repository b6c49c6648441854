/*
 * Binds a list of AttachmentUI items to rows that show the file name, a formatted size, a type
 * icon and a delete button. Each row's delete button gets an AttachmentClickListener with the
 * remove click type. That listener casts the owner back to this adapter and calls
 * removeAttachmentFromState on its viewModel with the item and its bound position. ListAdapter
 * handles list diffing through a shared DiffCallback.
 */
package app.attachments.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.bereaind.databinding.FormsAttachmentListItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import files.FileType
import app.ui.callbacks.AttachmentsViewModel
import util.dpToPx
import util.isDriveUrl

class AttachmentsAdapter(
    val viewModel: AttachmentsViewModel,
    private val clickType: Int
) : ListAdapter<AttachmentUI, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Value 0 selects the remove branch of AttachmentClickListener, which expects this adapter
         * and an AttachmentUI.
         */
        internal const val REMOVE_CLICK_TYPE = 0

        private val DIFF_CALLBACK = DiffCallback<AttachmentUI>(0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as AttachmentViewHolder
        // The position read here is fixed into the delete listener at bind time.
        val fileInfo = getItem(position)

        with(holder.binding) {
            tvFileName.text = fileInfo.fileName
            tvFileSize.text = holder.adapter.sizeStringFormatter(fileInfo.fileSize)
            bDeleteAttachment.setOnClickListener(
                AttachmentClickListener(
                    position,
                    REMOVE_CLICK_TYPE,
                    holder.adapter,
                    fileInfo
                )
            )

            val mime: String? = fileInfo.mimeType
            ivFileType.contentDescription = mime

            // The first pass picks an icon from the MIME type through FileType.resolve; a null or
            // unmatched type falls to the generic file icon.
            when {
                FileType.resolve(mime) == FileType.IMAGE -> {
                    ivFileType.setImageDrawable(
                        ContextCompat.getDrawable(
                            root.context,
                            R.drawable.ic_photo_attachments
                        )
                    )
                }
                FileType.resolve(fileInfo.mimeType) == FileType.DOC -> {
                    ivFileType.setImageDrawable(
                        ContextCompat.getDrawable(
                            root.context,
                            R.drawable.ic_doc
                        )
                    )
                }
                FileType.resolve(fileInfo.mimeType) == FileType.PDF -> {
                    ivFileType.setImageDrawable(
                        ContextCompat.getDrawable(
                            root.context,
                            R.drawable.ic_pdf_attachments
                        )
                    )
                }
                else -> {
                    ivFileType.setImageDrawable(
                        ContextCompat.getDrawable(
                            root.context,
                            R.drawable.ic_generic_file
                        )
                    )
                }
            }

            // The description is replaced with the file name, overriding the MIME type set above.
            ivFileType.contentDescription = fileInfo.fileName
            // The second pass keys on fileType and sets the image again, so whatever it sets
            // replaces the MIME-based icon; only a null fileType keeps that earlier icon.
            when (fileInfo.fileType) {
                FileType.DOC -> ivFileType.setImageResource(R.drawable.ic_doc)
                FileType.PDF -> ivFileType.setImageResource(R.drawable.ic_pdf)
                FileType.IMAGE -> {
                    Glide.with(ivFileType.context)
                        .load(fileInfo.thumbnail.takeIf { it.isNotEmpty() } ?: fileInfo.url)
                        .placeholder(R.drawable.ic_image)
                        .transform(CenterCrop(), RoundedCorners(dpToPx(4)))
                        .error(R.drawable.ic_image)
                        .into(ivFileType)
                }
                FileType.SLIDE -> ivFileType.setImageResource(R.drawable.ic_ppt)
                FileType.SPREADSHEET -> ivFileType.setImageResource(R.drawable.ic_xls)
                FileType.LINK -> {
                    // isDriveUrl splits links into a Drive icon or a plain link icon.
                    if (fileInfo.url.isDriveUrl())
                        ivFileType.setImageResource(R.drawable.ic_google_drive_color)
                    else ivFileType.setImageResource(R.drawable.ic_link_attachments)
                }
                null -> Unit
                else -> ivFileType.setImageResource(R.drawable.ic_generic_file)
            }
        }
    }

    // The size arrives in bytes and is shown in KB below 1024 KB, else in MB
    fun sizeStringFormatter(fileSizeData: String): String {
        // Integer division truncates at each step: "5000" gives 4 KB, while "1572864" gives 1536
        // KB, which is at least 1024, so it shows 1 MB. A string that is not a whole number makes
        // toLong throw NumberFormatException.
        val kiloBytes = fileSizeData.toLong() / 1024
        return if (kiloBytes < 1024) "$kiloBytes KB" else "${kiloBytes / 1024} MB"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val holder = FormsAttachmentListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AttachmentViewHolder(this, holder)
    }
}
