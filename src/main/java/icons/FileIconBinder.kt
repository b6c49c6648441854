package icons

import android.widget.ImageView
import com.branelor.bereaind.R
import files.FileType

/** Shows the icon of a file's kind, from its extension or MIME type. */
object FileIconBinder {
    fun bindIcon(view: ImageView, extensionOrMimeType: String?) {
        view.setImageResource(
            when (FileType.resolve(extensionOrMimeType)) {
                FileType.DOC -> R.drawable.ic_doc
                FileType.PDF -> R.drawable.ic_pdf
                FileType.SLIDE -> R.drawable.ic_ppt
                FileType.SPREADSHEET -> R.drawable.ic_xls
                FileType.LINK -> R.drawable.ic_link_attachments
                else -> R.drawable.ic_generic_file
            }
        )
        view.contentDescription = extensionOrMimeType
    }

    /** The same as [bindIcon]. */
    fun bind(view: ImageView, mimeType: String?) = bindIcon(view, mimeType)
}
