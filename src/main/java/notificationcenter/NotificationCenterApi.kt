/*
 * Retrofit suspend calls behind the notification center; NotificationCenterViewModel marks an
 * announcement read and then reloads getUnreadCount.
 */
package notificationcenter

import retrofit2.http.GET

/** The platform's notification center. */
interface NotificationCenterApi {
    @GET("notification-center/unread-count")
    suspend fun getUnreadCount(): UnreadCount

    /**
     * With unreadOnly true, only unread announcements are asked for, which is the view model's
     * UNREAD mode.
     */
    @GET("notification-center/announcements")
    suspend fun getAnnouncements(@retrofit2.http.Query("unread_only") unreadOnly: Boolean): List<notifications.Announcement>

    @retrofit2.http.POST("notification-center/announcements/{announcementId}/read")
    suspend fun markAnnouncementRead(@retrofit2.http.Path("announcementId") announcementId: String)

    /** One page of the user's messages, newest first. */
    @GET("notification-center/messages")
    suspend fun getMessages(
        @retrofit2.http.Query("page") page: Int,
        @retrofit2.http.Query("per_page") perPage: Int,
    ): MessagesPage

    @retrofit2.http.POST("notification-center/messages/{messageId}/seen")
    suspend fun markMessageSeen(@retrofit2.http.Path("messageId") messageId: String)
}

/**
 * The body getUnreadCount returns; its count feeds the unread counters.
 */
data class UnreadCount(val count: Int)

/**
 * hasMore tells whether a later page exists.
 */
data class MessagesPage(val messages: List<notifications.Message>, val hasMore: Boolean)
