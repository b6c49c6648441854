package app.icons

import android.widget.ImageView
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.bumptech.glide.Glide
import files.FileType

/**
 * Shows what kind of file [attachment] is: an image attachment shows its own picture (the
 * thumbnail when there is one), any other file its kind's icon.
 */
fun ImageView.loadDocIcon(attachment: AttachmentUI) {
    when (attachment.fileType) {
        FileType.IMAGE -> Glide.with(context)
            .load(attachment.thumbnail.ifEmpty { attachment.url })
            .placeholder(R.drawable.ic_image)
            .error(R.drawable.ic_image)
            .into(this)
        FileType.PDF -> setImageResource(R.drawable.ic_pdf)
        FileType.DOC -> setImageResource(R.drawable.ic_doc)
        FileType.SLIDE -> setImageResource(R.drawable.ic_ppt)
        FileType.SPREADSHEET -> setImageResource(R.drawable.ic_xls)
        else -> setImageResource(R.drawable.ic_generic_file)
    }
}
