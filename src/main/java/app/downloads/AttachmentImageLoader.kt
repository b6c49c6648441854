package app.downloads

import android.content.Context
import app.util.AppUtils
import com.branelor.attachments.ui.models.AttachmentUI

/** Saves an attachment the viewer shows to the device's Downloads, under its file name. */
object AttachmentImageLoader {
    @JvmStatic
    fun download(attachment: AttachmentUI, context: Context) {
        AppUtils.downloadFile(context, attachment.url, attachment.fileName)
    }
}
