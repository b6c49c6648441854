package imaging

import android.widget.ImageView
import app.icons.loadDocIcon
import com.branelor.attachments.ui.models.AttachmentUI

/** Shows [attachment]'s preview: its picture, or its kind's icon. */
fun ImageView.loadAttachment(attachment: AttachmentUI) = loadDocIcon(attachment)
