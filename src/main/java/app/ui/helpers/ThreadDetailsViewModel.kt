package app.ui.helpers

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

/**
 * The view model MainActivity shares with its screens (`by activityViewModels()`): whether a user
 * is signed in, and the one-shot requests that a screen hands to the activity to carry out.
 */
class ThreadDetailsViewModel : ViewModel() {
    /** Kept in step with the main state by LoginStateCollector. */
    val isAuthenticated = MutableStateFlow(false)

    private val organizationChanges = MutableStateFlow<SessionWrapper<ScrollTarget>?>(null)

    /** Each request is consumed once by ChangeOrganizationNavigator. */
    val organizationChangeRequests: StateFlow<SessionWrapper<ScrollTarget>?> = organizationChanges

    private val notificationSections = MutableStateFlow<SessionWrapper<ScrollTarget>?>(null)

    /** Each request is consumed once by PushSectionLoader, which opens the section picker. */
    val notificationSectionRequests: StateFlow<SessionWrapper<ScrollTarget>?> = notificationSections

    /** The update of each home section the menu opened, by the screen it is for. */
    val sectionUpdates = MutableStateFlow<Map<eventsstate.EventsTab, eventsstate.EventsUpdate>>(emptyMap())

    /** The updates of [tab]'s section, for its screen's collector. */
    fun sectionUpdate(tab: eventsstate.EventsTab) = sectionUpdates.mapNotNull { it[tab] }.distinctUntilChanged()

    private val refreshes = kotlinx.coroutines.flow.MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Each list screen showing reloads its content when one of these comes (no replay). */
    val refreshRequests: kotlinx.coroutines.flow.SharedFlow<Unit> = refreshes

    private val documentsLoaded = MutableStateFlow(false)

    /**
     * Whether the documents list has shown its root listing (set by the documents screen); a
     * download's event is logged only then.
     */
    val needsRefreshFlow: StateFlow<Boolean> = documentsLoaded

    fun setLoaded(loaded: Boolean) {
        documentsLoaded.value = loaded
    }

    /** Asks the list screens that are showing to reload. */
    fun refresh() {
        refreshes.tryEmit(Unit)
    }

    /** A section screen's toolbar back arrow: the activity leaves the screen, as for the staff screen's. */
    fun handleClick() = onStaffEvent(staff.StaffEvent.NavigateBack)

    private val staffEventFlow = kotlinx.coroutines.flow.MutableSharedFlow<staff.StaffEvent>(extraBufferCapacity = 1)

    /** The staff screen's events (leave the screen, start a contact intent), for the activity to carry out; other sections' back arrows leave through them too. */
    val staffEvents: kotlinx.coroutines.flow.SharedFlow<staff.StaffEvent> = staffEventFlow

    fun onStaffEvent(event: staff.StaffEvent) {
        staffEventFlow.tryEmit(event)
    }

    fun requestOrganizationChange(source: ScrollTarget) {
        organizationChanges.value = SessionWrapper(source)
    }

    fun requestNotificationSections(source: ScrollTarget) {
        notificationSections.value = SessionWrapper(source)
    }

    private val navigationVisibleState = MutableStateFlow(true)

    /** Whether the activity shows its bottom navigation; a full-screen detail hides it. */
    val navigationVisible: StateFlow<Boolean> = navigationVisibleState

    fun setNavigationVisible(visible: Boolean) {
        navigationVisibleState.value = visible
    }

    private val scrollRequests = kotlinx.coroutines.flow.MutableSharedFlow<ScrollTarget>(extraBufferCapacity = 1)

    /** Where the showing list screen should scroll to (a reselected tab scrolls to the top). */
    val scrollTargets: kotlinx.coroutines.flow.SharedFlow<ScrollTarget> = scrollRequests

    fun scrollTo(target: ScrollTarget) {
        scrollRequests.tryEmit(target)
    }

    /** Same request as [scrollTo], under the name the chat and rooms lists use. */
    fun jumpTo(target: ScrollTarget) = scrollTo(target)

    /** The chat threads the messages list last loaded, for the other screens of the activity. */
    val chatThreads = MutableStateFlow<List<chatdata.ChatThread>>(emptyList())

    fun setChat(threads: List<chatdata.ChatThread>) {
        chatThreads.value = threads
    }

    /** Requests of the messages list (create a chat, ...), for whoever acts on them. */
    val chatEvents = kotlinx.coroutines.flow.MutableSharedFlow<app.chat.thread.ChatListEvent>(extraBufferCapacity = 1)

    fun onEvent(event: app.chat.thread.ChatListEvent) {
        chatEvents.tryEmit(event)
    }
}
