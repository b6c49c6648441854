package notificationcenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.helpers.toAnnouncementUI
import com.branelor.notification.center.ui.models.AnnouncementUI
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The state the notification center's screens share (they take it from the fragment that holds
 * them). Closing the error dialog clears [notifications].
 */
class NotificationCenterViewModel(private val api: NotificationCenterApi) : ViewModel() {
    val notifications = MutableStateFlow<List<String>?>(null)

    /** Which announcements the list shows: all of them, or the unread ones only. */
    enum class DisplayMode { ALL, UNREAD }

    private val mode = MutableStateFlow(DisplayMode.ALL)

    val displayMode: StateFlow<DisplayMode> = mode

    private val loading = MutableStateFlow(false)

    val isLoading: StateFlow<Boolean> = loading

    /** The announcements last loaded, in the platform's order. */
    val announcements = MutableStateFlow<List<AnnouncementUI>>(emptyList())

    /** The announcement the user opened; the list marks it read, then clears it. */
    val selectedAnnouncement = MutableStateFlow<AnnouncementUI?>(null)

    /** The list position of [selectedAnnouncement]. */
    var selectedPosition: Int = -1

    private val reloads = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Asks the list to load again (the unread filter changed). */
    val reloadRequests: SharedFlow<Unit> = reloads

    /** How many announcements and messages the user has not read; null until first loaded. */
    val unreadCount = MutableStateFlow<Int?>(null)

    /** Loads [unreadCount] again; a failure keeps the count already known. */
    fun loadUnreadCount() {
        viewModelScope.launch {
            runCatching { api.getUnreadCount().count }.onSuccess { unreadCount.value = it }
        }
    }

    /** Loads the announcements of the current mode; a failure leaves the last ones in place. */
    fun loadAnnouncements() {
        viewModelScope.launch {
            loading.value = true
            try {
                announcements.value = api.getAnnouncements(mode.value == DisplayMode.UNREAD).map { it.toAnnouncementUI() }
            } catch (e: retrofit2.HttpException) {
                notifications.value = listOf(e.message())
            } catch (e: java.io.IOException) {
                notifications.value = listOf(e.message.orEmpty())
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * A row tapped in the list named by [source]: it becomes the selected announcement, which the
     * list screen then marks read (the platform's read call takes no source).
     */
    fun markSeen(announcement: AnnouncementUI, source: String) {
        selectedAnnouncement.value = announcement
    }

    fun markAsRead(announcement: AnnouncementUI) {
        viewModelScope.launch {
            // A failed mark leaves the announcement unread on the platform; the next load shows it so.
            runCatching { api.markAnnouncementRead(announcement.id) }
            loadUnreadCount()
        }
    }

    fun setUnreadOnly(unreadOnly: Boolean) {
        mode.value = if (unreadOnly) DisplayMode.UNREAD else DisplayMode.ALL
        reloads.tryEmit(Unit)
    }
}
