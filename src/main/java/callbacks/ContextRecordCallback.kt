package callbacks

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResult
import app.ui.compose.ClassroomRecord
import com.branelor.bereaind.R
import logging.Logs

/**
 * Receives the result of viewing the record's document. A viewer that gave up (any result but
 * OK or cancelled) is reported with the "can't preview" message. [kind] is the call site's number.
 */
class ContextRecordCallback(
    @JvmField val kind: Int,
    private val context: Context,
    private val record: ClassroomRecord,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val code = (result as? ActivityResult)?.resultCode ?: return
        if (code != Activity.RESULT_OK && code != Activity.RESULT_CANCELED) {
            Logs.root.log("Document", "viewer returned $code for ${record.attachment.fileUrl()}")
            Toast.makeText(context, R.string.unsupported_document_preview, Toast.LENGTH_SHORT).show()
        }
    }
}
