/*
 * Wraps two platform calls: execute turns a device registration into a success, or into an error
 * outcome on an HTTP or I/O failure, and authUserFlow maps the user's settings to a UserState.
 */
package devices

import app.domain.DomainError
import app.domain.DomainOutcome
import app.domain.DomainSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import settings.NotificationSettingsApi
import settings.SettingsApi
import uc.UserState

/** This device's push registration, and the signed-in user it belongs to. */
class DeviceUseCase(private val api: NotificationSettingsApi, private val settingsApi: SettingsApi) {
    /** Registers this device for push notifications again (the platform forgets stale ones). */
    suspend fun execute(): DomainOutcome<Unit> =
        try {
            DomainSuccess(api.registerDevice())
        } catch (e: retrofit2.HttpException) {
            DomainError(e)
        } catch (e: java.io.IOException) {
            DomainError(e)
        }

    /**
     * A failed settings call ends the flow with no value, since catch swallows every error.
     */
    fun authUserFlow(): Flow<UserState> = flow {
        val info = settingsApi.getSettings()
        // The trimmed full name splits at its first space: "Ana Maria Cruz" gives first "Ana",
        // last "Maria Cruz" and initials "AM"; a one-word name leaves lastName null.
        val names = info.fullName.trim().split(" ", limit = 2)
        emit(
            UserState(
                firstName = names.getOrNull(0),
                lastName = names.getOrNull(1),
                email = info.email.orEmpty(),
                phone = "",
                pictureUrl = null,
                initials = names.mapNotNull { it.firstOrNull()?.uppercaseChar() }.joinToString(""),
            )
        )
    }.catch { }
}
