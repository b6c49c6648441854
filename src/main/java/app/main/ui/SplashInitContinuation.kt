/*
 * Runs the splash start-up check. It loads the profile and checks that the primary organisation
 * and any secondary organisation are joined. Only then does it initialise the app and reset the
 * view model's state. A failed check sets an error message, and a failed profile load ends
 * silently.
 */
package app.main.ui

import app.domain.DomainError
import app.domain.DomainSuccess
import app.navigation.SplashFragmentArgs
import app.profile.Profile
import com.branelor.bereaind.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import mainscreen.NotificationsViewModel

class SplashInitContinuation(private val viewModel: NotificationsViewModel) {

    suspend fun run(
        scope: CoroutineScope
    ) {
        val subscriptions = viewModel.getSubscriptions.execute()

        when (subscriptions) {
            is DomainError -> return
            is DomainSuccess -> {
                val profile: Profile = subscriptions.data as Profile

                val isJoinOrganisationAsync =
                    scope.async {
                        viewModel.checkAreOrganisationJoined.execute(
                            profile.primaryOrgId
                        )
                    }

                // Both checks are started before either is awaited, so they run concurrently in
                // the caller's scope; with no secondary id this one simply yields true.
                val isJoinOrganisationSecondaryAsync =
                    scope.async {
                        val secondaryOrgId: String? = viewModel.secondaryOrgId
                        if (secondaryOrgId != null) {
                            viewModel.checkAreOrganisationJoined.execute(
                                secondaryOrgId
                            )
                        } else {
                            true
                        }
                    }

                // The primary result is awaited first; if it is false, the secondary check is not
                // awaited here, though it may still be running in the scope.
                if (!isJoinOrganisationAsync.await()) {
                    viewModel.unreadCountHolder.setMessage(R.string.error_splashscreen)
                } else if (!isJoinOrganisationSecondaryAsync.await()) {
                    viewModel.unreadCountHolder.setMessage(R.string.error_splashscreen)
                } else {
                    val nc = SplashFragmentArgs.fromSavedStateHandle(viewModel.savedStateHandle)

                    viewModel.initializeApp(nc, profile)

                    viewModel.resetState()
                }
            }
        }
    }
}
