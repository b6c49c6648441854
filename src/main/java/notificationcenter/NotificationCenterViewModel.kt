package notificationcenter

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state the notification center's screens share (they take it from the fragment that holds
 * them). Closing the error dialog clears [notifications].
 */
class NotificationCenterViewModel : ViewModel() {
    val notifications = MutableStateFlow<List<String>?>(null)
}
