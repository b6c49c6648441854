package notifications

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager

/** The app's handle on the system notification manager. */
class NotificationManagerWrapper(val manager: NotificationManager)

object NotificationApi24 {
    @JvmStatic
    fun areEnabled(manager: NotificationManager): Boolean = manager.areNotificationsEnabled()
}

object NotificationApi28 {
    /** The group named [groupId]; a channel without a group (null id) has none. */
    @JvmStatic
    fun getChannelGroup(manager: NotificationManager, groupId: String?): NotificationChannelGroup? =
        groupId?.let { manager.getNotificationChannelGroup(it) }
}

/** Notification channel lookups (API 26 and later). */
object AccessibilityManagerCompat {
    @JvmStatic
    fun getChannels(manager: NotificationManager): List<NotificationChannel> = manager.notificationChannels

    @JvmStatic
    fun getChannelGroups(manager: NotificationManager): List<NotificationChannelGroup> = manager.notificationChannelGroups

    @JvmStatic
    fun getGroupId(group: NotificationChannelGroup): String = group.id
}
