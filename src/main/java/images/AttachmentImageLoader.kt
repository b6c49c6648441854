package images

import android.widget.ImageView
import app.icons.loadDocIcon
import com.branelor.attachments.ui.models.AttachmentUI

/** Loads an attachment's preview into a row's icon: its picture or its kind's icon. */
object AttachmentImageLoader {
    fun load(view: ImageView, attachment: AttachmentUI) = view.loadDocIcon(attachment)
}
