package mainscreen

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.main.ui.AuthenticatedState
import app.main.ui.ClassroomsTab
import app.main.ui.MainDestination
import app.main.ui.MainUiState
import app.main.ui.NavigationRequest
import app.main.ui.SplashInitContinuation
import app.main.ui.UnauthenticatedState
import app.navigation.SplashFragmentArgs
import app.notifications.NotificationsRepository
import app.profile.CheckOrganisationJoined
import app.profile.GetProfile
import app.profile.Profile
import lifecycle.AppProcessOwner
import notifications.SetCurrentSection
import sections.Section
import sections.SectionsApi
import sectiontypes.SectionType
import session.SessionStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * MainActivity's view model: decides from the stored session where the app opens and holds what
 * the main screen shows. With no session it opens login at once. With one, the splash step
 * (SplashInitContinuation) first loads the profile ([getSubscriptions]) and checks that its
 * organisations are joined; only then does home open.
 */
class NotificationsViewModel(
    private val sessionStore: SessionStore,
    val getSubscriptions: GetProfile,
    val checkAreOrganisationJoined: CheckOrganisationJoined,
    val savedStateHandle: SavedStateHandle,
    /** The push sections the menu's section picker offers (see PushSectionLoader). */
    val notificationsRepository: NotificationsRepository,
    private val sectionsApi: SectionsApi,
    private val setCurrentSection: SetCurrentSection,
) : ViewModel() {

    val mutableState = MutableStateFlow(MainUiState())
    val state: StateFlow<MainUiState> = mutableState

    /** A destination a notification asked for, kept until NavDestinationListener sees it reached. */
    val mutablePendingDestination = MutableStateFlow<MainDestination?>(null)
    val pendingDestination: StateFlow<MainDestination?> = mutablePendingDestination
    var pendingKey: String = ""
    var pendingValue: String = ""

    /** The access token the current state was built from, to notice a later sign-in or sign-out. */
    private var stateToken: String? = null

    /** The school's home sections the menu offers, loaded at each sign-in; none when signed out. */
    val sections = MutableStateFlow<List<Section>>(emptyList())

    /** The splash step's message, shown over the splash when the school can't be opened. */
    val unreadCountHolder = MessageHolder()

    /** A second organisation the app was opened for, besides the user's own; null for none. */
    val secondaryOrgId: String?
        get() = SplashFragmentArgs.fromSavedStateHandle(savedStateHandle).secondaryOrgId

    init {
        // Recorded before the splash step runs, so the first resume does not take the stored
        // session for a new sign-in and skip the step.
        stateToken = sessionStore.token
        if (stateToken == null) {
            resetState()
        } else {
            viewModelScope.launch { SplashInitContinuation(this@NotificationsViewModel).run(this) }
        }
    }

    /**
     * Applies what the splash step learned about the user: the Rooms side can open only for an
     * organisation that uses Rooms. ([args] was already read for [secondaryOrgId].)
     */
    fun initializeApp(args: SplashFragmentArgs, profile: Profile) {
        mutableState.update { it.copy(canOpenRooms = profile.roomsEnabled) }
    }

    /**
     * Rebuilds the state from the stored session. The first state, and one whose session changed,
     * asks for the matching start screen; loading ends here, so LoginStateCollector navigates on
     * the emission. The same session (another activity's result) stays where it is.
     */
    fun resetState() {
        val token = sessionStore.token
        val changed = token != stateToken || mutableState.value.isLoading
        stateToken = token
        val signedIn = token != null
        mutableState.update {
            it.copy(
                isLoading = false,
                authState = if (signedIn) AuthenticatedState else UnauthenticatedState,
                // Signed out, login has no bar: its tabs need a session.
                isNavigationHiddenOnLogin = !signedIn,
                navigationRequest = if (!changed) it.navigationRequest else NavigationRequest(
                    if (signedIn) MainDestination.HOME else MainDestination.LOGIN,
                    ClassroomsTab.HOME,
                    null,
                ),
            )
        }
        if (!changed) return
        sections.value = emptyList()
        if (signedIn) {
            viewModelScope.launch {
                try {
                    sections.value = sectionsApi.getSections()
                } catch (e: Exception) {
                    // A failed call leaves the menu without sections.
                }
            }
        }
    }

    /** Makes [type] the current home section (the menu opens its screen). */
    fun selectSection(type: SectionType) {
        viewModelScope.launch { setCurrentSection(type) }
    }

    /**
     * Runs on every return to the foreground: a sign-in or sign-out that happened since the state
     * was built (the stored token changed) rebuilds it, which opens the matching start screen.
     */
    fun syncSubscriptionIfNeeded() {
        if (sessionStore.token != stateToken) {
            resetState()
        }
    }

    /** True while the app has a started activity, that is while MainActivity is on screen. */
    fun isMainActivityVisible(): Boolean =
        AppProcessOwner.instance.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /** Selects the bottom bar's [tab] (openSelectedTabs); its screens read their [arguments] themselves. */
    fun navigateTo(tab: Any, @Suppress("UNUSED_PARAMETER") arguments: Bundle?) {
        mutableState.update { it.copy(tab = tab) }
    }

    /** Back on a Rooms or home destination goes back as anywhere else ([goBack]). */
    fun handleClassroomBack(goBack: () -> Unit) = goBack()

    fun handleHomeBack(goBack: () -> Unit) = goBack()

    fun setNavigationVisible(visible: Boolean) {
        mutableState.update { it.copy(isNavigationVisible = visible) }
    }
}
