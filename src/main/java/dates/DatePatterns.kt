package dates

import attachments.Attachment
import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.filechooser.FileChooserClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** The SimpleDateFormat patterns one country shows dates and times with. */
abstract class DatePatterns {
    /** A short date, e.g. 03/14/2025. */
    abstract fun datePattern(): String

    /** A date with the month spelt out. */
    abstract fun longDatePattern(): String

    /** A short date and a 12-hour time. */
    abstract fun dateTimePattern(): String

    /** A short date and a 24-hour time. */
    abstract fun dateTime24Pattern(): String

    /** The day of the week. */
    abstract fun dayPattern(): String

    /** A month, day and time label like the one AppUtils.formatTimeLabel reads. */
    abstract fun timeLabelPattern(): String

    companion object {
        private val viewer: @Composable (String, Modifier) -> Unit = { url, modifier ->
            // A page's file field opens the platform's picker; what is picked goes back to the page.
            val fileCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                val picked = if (it.resultCode == Activity.RESULT_OK) it.data?.data else null
                fileCallback.value?.onReceiveValue(picked?.let { uri -> arrayOf(uri) })
                fileCallback.value = null
            }
            AndroidView({ WebView(it).apply { webChromeClient = FileChooserClient(launcher, fileCallback) } }, modifier) { it.loadUrl(url) }
        }

        /** The document viewer: the attachment's file in a web view filling [modifier]'s space ([onAction] gets no events from it). */
        @JvmStatic
        fun showDocument(attachment: Attachment, modifier: Modifier, onAction: (Any?) -> Unit, composer: Composer, changed: Int) {
            (viewer as ComposableLambda).invoke(attachment.fileUrl(), modifier, composer, 0)
        }
    }
}
