package threadattachments

import android.os.Bundle
import androidx.navigation.NavArgs

/** The thread attachments screen's argument: the thread whose files are listed. */
class ThreadAttachmentsArgs(val threadId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ThreadAttachmentsArgs(bundle.getString("threadId").orEmpty())
    }
}
