package app.notifications

import model.Notification
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The platform's calls the notifications list makes. */
interface NotificationsApi {
    /** One page of the user's notifications of [type] ("posts" or "surveys"), newest first. */
    @GET("notifications")
    suspend fun getNotifications(
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
    ): NotificationsPage

    @GET("notifications/counts")
    suspend fun getCounts(): NotificationCounts

    /** Marks every notification of the user as seen. */
    @POST("notifications/seen")
    suspend fun markSeen()
}

data class NotificationsPage(val notifications: List<Notification>, val hasMore: Boolean)

/** How many posts and surveys the user has not seen yet. */
data class NotificationCounts(val posts: Int, val surveys: Int)
