package settings

import E7.LanguageItem
import E7.SelectionItem
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/** The platform's calls the settings screen makes. */
interface SettingsApi {
    @GET("settings")
    suspend fun getSettings(): SettingsInfo

    /** Saves the fields of [change] that are set; answers with the settings after it. */
    @PUT("settings")
    suspend fun updateSettings(@Body change: SettingsChange): SettingsInfo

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
    /** Whether the user's organisation uses Rooms (classes). */
    val roomsEnabled: Boolean,
    /** The languages the platform offers, and the code of the user's (null: the device's). */
    val languages: List<LanguageItem>,
    val language: String?,
    /** The platform's schools, and the ids of those the user follows (their organizations). */
    val organizations: List<SelectionItem>,
    val myOrganizationIds: List<Long>,
)

/** A change of the user's settings: only the fields that are set change. */
data class SettingsChange(
    val language: String? = null,
    val defaultSchoolId: Long? = null,
    val organizationIds: List<Long>? = null,
)
