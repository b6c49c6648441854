package settings

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/** The platform's calls the notification settings screens make. */
interface NotificationSettingsApi {
    @GET("settings/notifications")
    suspend fun getNotificationPreferences(): NotificationPreferences

    @PUT("settings/notifications")
    suspend fun updateNotificationPreferences(@Body preferences: NotificationPreferences): NotificationPreferences

    @GET("settings/timezone")
    suspend fun getTimeZone(): TimeZoneSetting

    @PUT("settings/timezone")
    suspend fun updateTimeZone(@Body setting: TimeZoneSetting): TimeZoneSetting

    /** Texts a code to [PhoneNumber.phone]; the number is stored once [verifyCode] accepts it. */
    @POST("settings/sms/code")
    suspend fun sendVerificationCode(@Body phone: PhoneNumber)

    @POST("settings/sms/verify")
    suspend fun verifyCode(@Body code: VerificationCode): NotificationPreferences

    /** Registers this device for push notifications. */
    @POST("settings/devices")
    suspend fun registerDevice()
}

/**
 * Which channels the user gets announcements on; [phone] is the verified number that SMS go to
 * (empty until one is verified). [timeZone] is the user's zone, [scheduledDate] when the next
 * scheduled push notification goes out (null when none is scheduled).
 */
data class NotificationPreferences(
    val announcements: Boolean = true,
    val smsEnabled: Boolean = false,
    val emailEnabled: Boolean = false,
    val phone: String = "",
    val timeZone: String = "",
    val scheduledDate: String? = null,
)

data class TimeZoneSetting(val timeZone: String)

data class PhoneNumber(val phone: String)

data class VerificationCode(val phone: String, val code: String)
