/*
 * Reacts to each MainUiState emission from the main screen. When loading has finished it starts an
 * in-app update check. It always mirrors the authentication state into the session view model. It
 * then acts on the pending navigation request, the terms-of-use event and the
 * translations-onboarding event, in that order. Navigation requests are cleared from the view
 * model state before navigating, while the two events are consumed through their one-shot
 * wrappers.
 */
package app.main.ui

import androidx.fragment.app.DialogFragment
import androidx.navigation.NavOptions
import com.branelor.app.main.activity.MainActivity
import com.branelor.auth.login.ui.TranslationsOnboardingDialogFragment
import com.branelor.bereaind.R
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import kotlinx.coroutines.flow.update
import extensions.orZero
import app.logging.AppLogger
import app.tasks.TaskFailureListener
import app.translations.TranslationManager

class LoginStateCollector(
    private val activity: MainActivity
) {

    suspend fun invoke(loginState: MainUiState) {
        if (!loginState.isLoading) {
            AppLogger.log("Check Update: Start Check")
            // The update manager is created on the first finished emission and kept on the
            // activity, so later emissions reuse it.
            if (activity.appUpdateManager == null) {
                activity.appUpdateManager = AppUpdateManagerFactory.create(
                    activity.applicationContext
                )
            }

            val appUpdateInfo = activity.appUpdateManager!!.appUpdateInfo
            appUpdateInfo.addOnFailureListener(TaskFailureListener(13))
            appUpdateInfo.addOnSuccessListener(MainActivityCallback(activity, 1))
        }
        // This runs before the loading check, so the authenticated flag tracks the state even
        // while loading.
        activity.sessionViewModel.isAuthenticated.value =
            loginState.authState is AuthenticatedState

        if (loginState.isLoading) {
            return
        }
        loginState.navigationRequest?.let { navPayload ->
            val destination = navPayload.destination
            val tabId = navPayload.tab

            // A request for the ROOMS tab waits until canOpenRooms is true, unless it targets
            // LOGIN. A request that is held back stays in the state, so a later emission retries
            // it.
            if (
                tabId != ClassroomsTab.ROOMS ||
                destination == MainDestination.LOGIN ||
                loginState.canOpenRooms
            ) {
                // The request is cleared before navigating so that a re-emission of the same state
                // cannot navigate a second time.
                activity.mainViewModel.mutableState.update {
                    it.copy(navigationRequest = null)
                }
                val mainActivityIsVisible = activity.mainViewModel.isMainActivityVisible()
                if (mainActivityIsVisible &&
                    tabId == ClassroomsTab.ROOMS &&
                    destination != MainDestination.LOGIN
                ) {
                    // Has no effect when the request carries no arguments bundle.
                    navPayload.arguments?.putString("ui_source", "push_notification")
                }
                // Pop up to the current start destination inclusively, otherwise to the graph root
                var popTo = activity.navController.currentDestination?.id.orZero()
                // For example, if the current destination is a start destination, it is popped
                // inclusively and its state is saved. Otherwise, including a null current
                // destination that orZero turns into 0, the back stack pops to the graph root. In
                // that case the root is not popped inclusively and no state is saved.
                val isStartDestination: Boolean
                if (activity.startDestinationIds.contains(popTo)) {
                    isStartDestination = true
                } else {
                    popTo = activity.navController.graph.id
                    isStartDestination = false
                }
                activity.navController.navigate(
                    destination.destinationId,
                    navPayload.arguments,
                    NavOptions.Builder()
                        .setPopUpTo(popTo, isStartDestination, isStartDestination)
                        .build(),
                    null
                )
            }
        }
        loginState.termsOfUseEvent.getContentIfNotHandled()?.let {
            activity.navController.navigate(
                R.id.termsOfUseFragment,
                null,
                null,
                null
            )
        }
        loginState.translationsOnboardingEvent.getContentIfNotHandled()?.let {
            // The dialog is looked up by tag, so an onboarding dialog that is already attached is
            // not stacked again.
            val manager = activity.supportFragmentManager
            val tag = TranslationManager::class.java.simpleName
            val fragment = manager.findFragmentByTag(tag)
            if (android.support.v4.media.session.b_2.F(fragment?.let { !it.isAdded })) {
                val dialog: DialogFragment = TranslationsOnboardingDialogFragment()
                dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme)
                dialog.show(manager, tag)
            }
        }
    }
}
