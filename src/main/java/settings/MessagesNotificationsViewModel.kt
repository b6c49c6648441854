package settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The user's email setting for new messages, read from and saved to the platform. */
class MessagesNotificationsViewModel(private val api: SettingsApi) : ViewModel() {
    private val email = MutableStateFlow(false)

    /** The stored setting; after a failed save it goes back to what the platform holds. */
    val emailNotificationsState: StateFlow<Boolean> = email

    init {
        viewModelScope.launch {
            runCatching { api.getMessageNotifications() }.onSuccess { email.value = it.email }
        }
    }

    fun updateEmailNotifications(enabled: Boolean) {
        email.value = enabled
        viewModelScope.launch {
            runCatching { api.updateMessageNotifications(MessageNotifications(enabled)) }
                .onSuccess { email.value = it.email }
                .onFailure {
                    runCatching { api.getMessageNotifications() }.onSuccess { email.value = it.email }
                }
        }
    }
}
