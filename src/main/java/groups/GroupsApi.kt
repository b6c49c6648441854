package groups

import app.notifications.NotificationSection
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The platform's notification group subscriptions of this device. */
interface GroupsApi {
    /** The notification groups (push sections) this device can get, each marked if it gets them. */
    @GET("groups")
    suspend fun getGroups(): List<NotificationSection>

    @PUT("groups/{groupId}/subscription")
    suspend fun subscribe(@Path("groupId") groupId: Long)

    @DELETE("groups/{groupId}/subscription")
    suspend fun unsubscribe(@Path("groupId") groupId: Long)
}
