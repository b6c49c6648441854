/*
 * Handles clicks on the notifications settings screen, with one instance per control picked by
 * mode. Mode 0 navigates up, 1 opens the groups picker, 2 opens the timezone list, 3 opens message
 * settings, and any other value opens announcement settings.
 */
package app.settings.notifications

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.branelor.bereaind.R
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import kotlinx.coroutines.launch
import app.sync.NavigationHelper
import navigation.SimpleNavAction
import notifycompat.NotificationManagerHandle
import app.util.AppUtils
import permissionprompts.PermissionCallbacks

class NotificationsClickHandler : View.OnClickListener {
    val mode: Int
    val fragment: NotificationsSettingsFragment

    /**
     * Creates a [NotificationsClickHandler] in the given [mode].
     */
    constructor(fragment: NotificationsSettingsFragment, mode: Int) : super() {
        this.mode = mode
        this.fragment = fragment
    }

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                NavigationHelper.findNavController(fragment).navigateUp()
            }
            1 -> {
                val context = fragment.requireContext()
                val notificationManager = NotificationManagerHandle(context)
                // When notifications are off, the groups picker is not opened here. Instead the
                // request goes through permissionsManager with NotificationsDialogCallback modes 0
                // and 1 and a PermissionCallbacks(0).
                if (!AppUtils.areNotificationsEnabled(notificationManager)) {
                    val permissionsManager = fragment.permissionsManager
                    permissionsManager.requestPermission(fragment, "android.permission.POST_NOTIFICATIONS", NotificationsDialogCallback(fragment, 0), PermissionCallbacks(0), NotificationsDialogCallback(fragment, 1))
                } else {
                    // With notifications on, GroupsLoader runs in the fragment's lifecycle scope,
                    // so it is cancelled with that lifecycle.
                    fragment.lifecycleScope.launch(block = GroupsLoader(fragment))
                }
            }
            2 -> {
                val viewModel = fragment.viewModel
                val timezone = viewModel.timeZone.value
                // The cast throws if the view model's timeZone value is null or not a String.
                val name = timezone as String
                val navAction = TimezoneNavigationAction(name)
                viewModel.navigate(navAction)
            }
            3 -> {
                val viewModel = fragment.viewModel
                viewModel.navigate(SimpleNavAction(R.id.action_notificationsFragment_to_messagesNotificationsFragment))
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.navigate(SimpleNavAction(R.id.action_notificationsFragment_to_announcementsNotificationsFragment))
            }
        }
    }
}
