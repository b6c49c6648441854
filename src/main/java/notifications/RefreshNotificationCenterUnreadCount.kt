package notifications

import notificationcenter.GetNotificationCenterUnreadCount
import notificationcenter.NotificationCenterApi

/** Fetches the unread count again; a failed fetch keeps the count already known. */
class RefreshNotificationCenterUnreadCount(
    private val api: NotificationCenterApi,
    private val unreadCount: GetNotificationCenterUnreadCount,
) {
    suspend operator fun invoke() {
        try {
            unreadCount.update(api.getUnreadCount().count)
        } catch (e: retrofit2.HttpException) {
            return
        } catch (e: java.io.IOException) {
            return
        }
    }
}
