/*
 * Builds a plain-text ACTION_SEND intent and starts it inside the system chooser, then reports the
 * outcome as a ShareResult. When the chooser starts, the result is Shared; when no activity can
 * take the intent, it is a ShareError that carries the localized share_error text.
 */
package sharing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.branelor.bereaind.R

/** How sharing went. */
sealed interface ShareResult

data object Shared : ShareResult

/** [error] is the message to show. */
data class ShareError(val error: String) : ShareResult {
    fun message(): String = error
}

/** Shares plain text through the system's share sheet. */
class ShareHelper(private val context: Context) {
    fun share(subject: String, text: String): ShareResult {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        return try {
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an
            // Activity, such as the application context.
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            Shared
        } catch (e: ActivityNotFoundException) {
            ShareError(context.getString(R.string.share_error))
        }
    }
}
