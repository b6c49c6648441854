package notificationcenter

import androidx.fragment.app.FragmentManager
import com.branelor.notification.center.ui.NotificationCenterErrorDialog

/** The notification center's dialogs. */
object NotificationCenterDialogs {
    /** Shows the notification center's error dialog in [fragmentManager]. */
    fun showErrorDialog(fragmentManager: FragmentManager) {
        NotificationCenterErrorDialog().show(fragmentManager, "notification_center_error")
    }
}
