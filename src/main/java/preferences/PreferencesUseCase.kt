package preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import settings.NotificationPreferences
import settings.NotificationSettingsApi

/**
 * The user's notification preferences as the platform holds them (channels, time zone, the next
 * scheduled push); nothing is emitted when the platform can't be reached.
 */
class PreferencesUseCase(private val api: NotificationSettingsApi) {
    fun observe(): Flow<NotificationPreferences> =
        flow { emit(api.getNotificationPreferences()) }.catch { }
}
