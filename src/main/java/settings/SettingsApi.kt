package settings

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/** The platform's calls the settings screen makes. */
interface SettingsApi {
    @GET("settings")
    suspend fun getSettings(): SettingsInfo

    @GET("terms-of-use")
    suspend fun getTermsOfUse(): TermsOfUse

    @GET("settings/notifications/messages")
    suspend fun getMessageNotifications(): MessageNotifications

    @PUT("settings/notifications/messages")
    suspend fun updateMessageNotifications(@Body settings: MessageNotifications): MessageNotifications
}

/** The terms of use page, as HTML. */
data class TermsOfUse(val html: String)

/** Whether new messages are also sent to the user by email. */
data class MessageNotifications(val email: Boolean)

/** The signed-in user and their school, as the settings screen shows them. */
data class SettingsInfo(
    val fullName: String,
    val email: String?,
    val username: String,
    val defaultSchoolName: String,
    val organizationsCount: Int,
    /** Whether the user's organisation uses Rooms (classes). */
    val roomsEnabled: Boolean,
)
