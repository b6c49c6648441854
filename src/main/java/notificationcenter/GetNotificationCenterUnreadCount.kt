package notificationcenter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The number of unread notification center items; null until it is first fetched. */
class GetNotificationCenterUnreadCount {
    private val count = MutableStateFlow<Int?>(null)

    operator fun invoke(): Flow<Int?> = count

    fun update(unread: Int) {
        count.value = unread
    }
}
