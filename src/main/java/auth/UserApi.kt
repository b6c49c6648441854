package auth

import retrofit2.http.GET
import retrofit2.http.POST

/** The platform's calls about the signed-in user. */
interface UserApi {
    @GET("user")
    suspend fun getUser(): AuthUser

    /** Registers this device for the user's push notifications. */
    @POST("user/devices")
    suspend fun createDevice()
}
