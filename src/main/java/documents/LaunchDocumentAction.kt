package documents

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.ui.compose.ClassroomRecord
import com.branelor.bereaind.R
import fragment.IntentLauncher

/**
 * Opens the record's file in a viewer app through [launcher]; without a viewer for it, a short
 * message says the document can't be previewed. [kind] is the call site's action number.
 */
class LaunchDocumentAction(
    private val context: Context,
    private val record: ClassroomRecord,
    private val launcher: IntentLauncher,
    @JvmField val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(record.attachment.fileUrl()))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (intent.resolveActivity(context.packageManager) == null) {
            Toast.makeText(context, R.string.unsupported_document_preview, Toast.LENGTH_SHORT).show()
            return
        }
        launcher.launch(intent)
    }
}
