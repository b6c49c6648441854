/*
 * Sets up the notification prompt on the combined feed's view each time it runs in a coroutine
 * scope. It is shown only while notifications are off for the app, and its title, subtitle and
 * accept button get their texts from string resources. The scope and the continuation are not
 * used.
 */
package feed

import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.util.areNotificationsEnabled
import bindings.LayoutBinding
import com.branelor.bereaind.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Started with the combined feed's view: shows the notification prompt while notifications are
 * off for the app; "not now" hides it.
 */
class FeedCoroutine(
    private val binding: LayoutBinding,
    private val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prompt = binding.notificationPermission
        // requireContext throws if the fragment is not attached to a context, so this must run
        // while the fragment is attached.
        prompt.isVisible = !areNotificationsEnabled(NotificationManagerCompat.from(fragment.requireContext()))
        prompt.setTitleText(fragment.getString(R.string.turn_on_notifications_title_text))
        prompt.setSubtitleText(fragment.getString(R.string.receive_important_updates_text))
        prompt.setAcceptButton(fragment.getString(R.string.turn_on_notifications_text))
        // Cancel only hides this view's prompt. The next run sets visibility again from the
        // notification state.
        prompt.setOnCancelClickListener { prompt.visibility = View.GONE }
    }
}
