/*
 * Configures one of the home screen's two embedded permission prompts when invoked from a
 * coroutine. It uses the primary prompt view unless a preference flag marks it as already
 * prompted, and otherwise falls back to the second view. If neither view exists, it does nothing.
 * With notifications disabled, it sets up a prompt tied to the POST_NOTIFICATIONS flag and gated
 * by the denial count. With them enabled, it shows a personalization prompt only when no stored
 * permission is enabled.
 */
package app.home.feed

import android.Manifest
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.chat.thread.DownloadClickListener
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.PermissionEmbedded
import com.branelor.media.home.ui.HomeFragment
import format.FormatUtils
import kotlinx.coroutines.flow.first
import lists.ListsKt
import app.logging.AppLogger

class NotificationPermissionPrompt(
    private val hostFragment: HomeFragment,
    private val notificationsEnabled: Boolean
) {
    /**
     * Suspends while it waits for the first value from the permission store, so it must be called
     * from a coroutine.
     */
    suspend operator fun invoke() {
        var permissionPromptView = hostFragment.binding?.permissionPromptView as PermissionEmbedded?

        val currentlyPrompted =
            (notificationsEnabled && hostFragment.homeViewModel.preferences.getBoolean("not_now_notifications")) ||
                    (!notificationsEnabled && hostFragment.homeViewModel.preferences.getBoolean(
                        Manifest.permission.POST_NOTIFICATIONS
                    ))

        // The flag that counts depends on the mode: "not_now_notifications" when notifications are
        // enabled, and the POST_NOTIFICATIONS key when they are not. For example, with
        // notifications disabled and that key true, the primary view is dropped and the fallback
        // is used.
        if (currentlyPrompted) {
            permissionPromptView = null
        }

        // The fallback is also used when the binding has no primary view, not only when a flag is
        // set.
        val fallback = hostFragment.binding?.fallbackPermissionPromptView as PermissionEmbedded?
        if (permissionPromptView == null) permissionPromptView = fallback

        if (!notificationsEnabled) {
            permissionPromptView ?: return
            // Reached only when a view exists. Clearing the POST_NOTIFICATIONS flag means the next
            // call in this mode picks the primary view again.
            hostFragment.homeViewModel.preferences.putBoolean(
                Manifest.permission.POST_NOTIFICATIONS,
                false
            )
            // Hidden once denialCount exceeds 2: a count of 2 still shows the prompt and 3 hides
            // it. The listeners below are attached either way.
            permissionPromptView.visibility =
                if (hostFragment.homeViewModel.denialCount > 2) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            permissionPromptView.setOnAcceptClickListener(
                DownloadClickListener(
                    7,
                    hostFragment,
                    permissionPromptView
                )
            )
            permissionPromptView.setOnCancelClickListener(NotificationPromptListener(hostFragment, 2))
            return
        }

        permissionPromptView ?: return
        AppLogger.d(FormatUtils.concatInt(permissionPromptView.id, "Notification ID Current: "))
        // Takes the first emitted list from the store's snapshot. If any entry is enabled, the
        // method returns and leaves the prompt's content unchanged.
        val permissions =
            ListsKt.toList(hostFragment.homeViewModel.permissionStore.snapshot()).first()
        if (permissions.any { it.enabled }) return

        permissionPromptView.setTitleText(
            hostFragment.getString(R.string.personalize_notifications_title_text)
        )
        permissionPromptView.setSubtitleText(
            hostFragment.getString(R.string.select_notifications_text)
        )
        permissionPromptView.setAcceptButton(
            hostFragment.getString(R.string.personalize_notifications_text)
        )
        permissionPromptView.visibility = View.VISIBLE

        // The large illustration is set only while "not_now_notifications" is false. Otherwise,
        // any drawable already on the view is left as it is.
        if (!hostFragment.homeViewModel.preferences.getBoolean("not_now_notifications")) {
            permissionPromptView.setLargeDrawable(
                AppCompatResources.getDrawable(hostFragment.requireContext(), R.drawable.pick_notifications)
            )
        }

        // Accept and cancel get NotificationPromptListener with 0 and 1; the disabled branch uses
        // 2 for cancel.
        permissionPromptView.setOnAcceptClickListener(NotificationPromptListener(hostFragment, 0))
        permissionPromptView.setOnCancelClickListener(NotificationPromptListener(hostFragment, 1))
    }
}
