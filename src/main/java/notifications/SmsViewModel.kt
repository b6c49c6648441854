package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import settings.NotificationPreferences
import settings.NotificationSettingsApi

/**
 * The announcement notification settings of the signed-in user: whether announcements come at
 * all, and whether they also come by SMS to the verified number ([form]). The platform's answer
 * to each change replaces what is shown; a failed call keeps the last answer.
 */
class SmsViewModel(private val api: NotificationSettingsApi) : ViewModel() {
    private val preferences = MutableStateFlow<NotificationPreferences?>(null)

    /** The verified phone number, empty while there is none. */
    val form = MutableStateFlow("")
    val phoneNumber: StateFlow<String> = form

    /** The code typed into the SMS dialog. */
    val codeFlow = MutableStateFlow("")

    /** How long the dialog waits before a code may be sent again, in milliseconds. */
    val DEFAULT_TIMEOUT = 30_000L

    val verificationInProgress = MutableStateFlow(false)

    /** Whether SMS are on; null while no number is verified (or the platform hasn't answered). */
    val smsOptedIn = MutableStateFlow<Boolean?>(null)

    val notificationSettingsStatus: Flow<Boolean> = preferences.filterNotNull().map { it.smsEnabled }

    /** SMS can be had once a number is verified. */
    val isSmsAvailable: Flow<Boolean> = form.map { it.isNotEmpty() }

    /** The SMS switch takes input only while announcements are on. */
    val isSmsSettingState: Flow<Boolean> = preferences.filterNotNull().map { it.announcements }

    val isCloudMessagingModelEnabled: LiveData<Boolean> =
        preferences.filterNotNull().map { it.announcements }.asLiveData()

    init {
        viewModelScope.launch {
            runCatching { api.getNotificationPreferences() }.onSuccess(::show)
        }
    }

    /** Without a verified number SMS stays off, whatever is asked. */
    fun setSmsNotificationsEnabled(enabled: Boolean) {
        val current = preferences.value ?: return
        val wanted = enabled && current.phone.isNotEmpty()
        if (current.smsEnabled == wanted) return
        viewModelScope.launch { save(current.copy(smsEnabled = wanted)) }
    }

    suspend fun updateAnnouncementNotifications(enabled: Boolean) {
        val current = preferences.value ?: return
        save(current.copy(announcements = enabled))
    }

    /** The platform has verified a number: SMS now go to it. */
    fun onVerified(saved: NotificationPreferences) = show(saved)

    private suspend fun save(changed: NotificationPreferences) {
        runCatching { api.updateNotificationPreferences(changed) }.onSuccess(::show)
    }

    /** The switch is re-ticked from [preferences], so its listener must find [smsOptedIn] set first. */
    private fun show(saved: NotificationPreferences) {
        form.value = saved.phone
        smsOptedIn.value = saved.smsEnabled.takeIf { saved.phone.isNotEmpty() }
        preferences.value = saved
    }
}
