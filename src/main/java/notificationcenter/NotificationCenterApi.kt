package notificationcenter

import retrofit2.http.GET

/** The platform's notification center. */
interface NotificationCenterApi {
    @GET("notification-center/unread-count")
    suspend fun getUnreadCount(): UnreadCount
}

data class UnreadCount(val count: Int)
