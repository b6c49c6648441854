package app.chat.thread

import android.view.View
import com.branelor.media.home.ui.HomeFragment

/**
 * Shared click listener; [kind] selects which action runs with [target] and [payload]. Each screen
 * that builds one adds its kind here.
 */
class DownloadClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The home screen's notification prompt (payload: the prompt) asks for the permission.
            7 -> (target as HomeFragment).requestNotificationPermission()
            else -> throw IllegalArgumentException("No click action of kind $kind")
        }
    }
}
