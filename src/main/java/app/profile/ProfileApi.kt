package app.profile

import retrofit2.http.GET
import retrofit2.http.Path

/** The platform's calls the app makes while it opens for a signed-in user. */
interface ProfileApi {
    @GET("profile")
    suspend fun getProfile(): Profile

    @GET("organisations/{orgId}/membership")
    suspend fun getMembership(@Path("orgId") orgId: String): Membership
}
