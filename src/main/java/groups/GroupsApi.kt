package groups

import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path

/** The platform's notification group subscriptions of this device. */
interface GroupsApi {
    @PUT("groups/{groupId}/subscription")
    suspend fun subscribe(@Path("groupId") groupId: Long)

    @DELETE("groups/{groupId}/subscription")
    suspend fun unsubscribe(@Path("groupId") groupId: Long)
}
