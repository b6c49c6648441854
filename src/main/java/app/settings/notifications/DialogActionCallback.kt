package app.settings.notifications

import android.content.Intent
import android.provider.Settings
import com.branelor.media.settings.ui.NotificationsSettingsFragment

/**
 * The "continue" of the notification settings' dialogs. Mode 0 asks Android for the notification
 * permission, mode 1 (the user refused it before, so Android no longer asks) opens the app's
 * notification settings, any other mode records that the configure-settings info was seen.
 */
class DialogActionCallback(
    private val fragment: NotificationsSettingsFragment,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> fragment.permissionLauncher.requestNotifications()
            1 -> fragment.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().packageName)
            )
            else -> fragment.viewModel.settingsStore.preferences.edit()
                .putBoolean("configure_settings_seen", true).apply()
        }
    }
}
