package app.ui.helpers

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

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

    private val refreshes = kotlinx.coroutines.flow.MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Each list screen showing reloads its content when one of these comes (no replay). */
    val refreshRequests: kotlinx.coroutines.flow.SharedFlow<Unit> = refreshes

    /** Asks the list screens that are showing to reload. */
    fun refresh() {
        refreshes.tryEmit(Unit)
    }

    fun requestOrganizationChange(source: ScrollTarget) {
        organizationChanges.value = SessionWrapper(source)
    }

    fun requestNotificationSections(source: ScrollTarget) {
        notificationSections.value = SessionWrapper(source)
    }
}
