package app.main.ui

import android.os.Bundle
import app.ui.helpers.SessionWrapper
import com.branelor.bereaind.R
import navigation.PrimaryNavTab

/**
 * What the main screen shows. LoginStateCollector turns each emission into navigation, and
 * NavDestinationListener keeps [isNavigationVisible] in step with the current destination.
 */
data class MainUiState(
    val isLoading: Boolean = true,
    val authState: AuthState = UnauthenticatedState,
    val navigationRequest: NavigationRequest? = null,
    val canOpenRooms: Boolean = false,
    val termsOfUseEvent: SessionWrapper<Unit> = SessionWrapper(Unit, true),
    val translationsOnboardingEvent: SessionWrapper<Unit> = SessionWrapper(Unit, true),
    val isNavigationHiddenOnLogin: Boolean = false,
    val isNavigationVisible: Boolean = false,
    /** The bottom bar's selected tab ([PrimaryNavTab]), which back handling reads. */
    val tab: Any = PrimaryNavTab.Home,
)

sealed class AuthState

/** A session is stored: the user is signed in. */
object AuthenticatedState : AuthState()

object UnauthenticatedState : AuthState()

/** A request to open [destination] in [tab], with the destination's [arguments]. */
data class NavigationRequest(
    val destination: MainDestination,
    val tab: ClassroomsTab,
    val arguments: Bundle?,
)

enum class MainDestination(val destinationId: Int) {
    LOGIN(R.id.loginFragment),
    HOME(R.id.homeFragment),
}

/** The two halves of the app: the school's home feeds and the Rooms (classes) side. */
enum class ClassroomsTab {
    HOME,
    ROOMS,
}
