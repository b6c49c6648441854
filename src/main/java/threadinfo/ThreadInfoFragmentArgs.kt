package threadinfo

import android.os.Bundle
import androidx.navigation.NavArgs

/** The thread info screen's argument: the thread, under the key its action writes ("threadId"). */
class ThreadInfoFragmentArgs(val threadId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ThreadInfoFragmentArgs(bundle.getString("threadId").orEmpty())
    }
}
