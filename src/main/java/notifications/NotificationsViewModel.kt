package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import c6.NotificationType
import channels.ChannelType
import core.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import settings.NotificationSettingsApi
import settings.PhoneNumber
import settings.VerificationCode
import verification.AuthenticationCodeFailed
import verification.PhoneAlreadyInUse
import verification.VerificationError

/**
 * The activity's share of the notification settings: announcements by email, and the SMS dialog's
 * steps (sending a code to a number, checking the code the user types).
 */
class NotificationsViewModel(private val api: NotificationSettingsApi) : ViewModel() {
    private val email = MutableStateFlow(false)
    private val steps = MutableLiveData<Event<SmsState>>()
    private val codeSent = MutableLiveData<Boolean?>()

    val emailNotificationsStatus: Flow<Boolean> = email

    /** Set while the SMS dialog is on screen. */
    val isSmsDialogVisible = MutableStateFlow(false)

    /** The dialog's last request, carried out once (see FragmentSmsBinding.setViews). */
    val state: LiveData<Event<SmsState>> = steps

    /** True once a code may be sent again, false right after one was sent. */
    val effects: LiveData<Boolean?> = codeSent

    /** The last refusal of a number or code; null when the last call went through. */
    val errorEvent = MutableStateFlow<VerificationError?>(null)

    init {
        viewModelScope.launch {
            runCatching { api.getNotificationPreferences() }.onSuccess { email.value = it.emailEnabled }
        }
    }

    fun setEmailNotificationsEnabled(enabled: Boolean) {
        if (email.value == enabled) return
        viewModelScope.launch {
            runCatching {
                api.updateNotificationPreferences(api.getNotificationPreferences().copy(emailEnabled = enabled))
            }.onSuccess { email.value = it.emailEnabled }
        }
    }

    fun modifySMSViewModel(change: SmsState.() -> Unit) {
        steps.value = Event(SmsState().apply(change))
    }

    fun updateSubscription(enabled: Boolean, type: NotificationType, sms: SmsViewModel) = when (type) {
        NotificationType.SMS -> sms.setSmsNotificationsEnabled(enabled)
        NotificationType.EMAIL -> setEmailNotificationsEnabled(enabled)
    }

    fun toggleChannel(enabled: Boolean, channel: ChannelType, sms: SmsViewModel) = when (channel) {
        ChannelType.SMS -> sms.setSmsNotificationsEnabled(enabled)
        ChannelType.EMAIL -> setEmailNotificationsEnabled(enabled)
    }

    /** A number verified by another user is refused (409); the dialog then shows the error. */
    fun sendVerificationCode(@Suppress("UNUSED_PARAMETER") unused: Any?, phone: String, sms: SmsViewModel) {
        viewModelScope.launch {
            runCatching { api.sendVerificationCode(PhoneNumber(phone)) }
                .onSuccess {
                    errorEvent.value = null
                    sms.codeFlow.value = ""
                    codeSent.value = false
                }
                .onFailure { if ((it as? HttpException)?.code() == 409) errorEvent.value = PhoneAlreadyInUse }
        }
    }

    fun verifyOtp(code: String, phone: String, sms: SmsViewModel) {
        viewModelScope.launch {
            runCatching { api.verifyCode(VerificationCode(phone, code)) }
                .onSuccess {
                    errorEvent.value = null
                    sms.onVerified(it)
                }
                .onFailure { errorEvent.value = AuthenticationCodeFailed }
            sms.verificationInProgress.value = false
        }
    }
}
