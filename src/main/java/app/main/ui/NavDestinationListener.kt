/*
 * Listens for destination changes and decides whether the main navigation bar is shown. It also
 * clears the view model's pending destination once that destination is reached.
 */
package app.main.ui

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R

class NavDestinationListener(
    private val activity: MainActivity
) {

    fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination
    ) {
        when (destination.id) {
            // On login, the navigation listener is told first. Then the bar is hidden if the state
            // asks for that on login. Otherwise the bar follows the same tab-membership rule as
            // other destinations.
            R.id.loginFragment -> {
                activity.navigationListener.onLoginOpened(activity.applicationContext)
                if (activity.mainViewModel.state.value.isNavigationHiddenOnLogin) {
                    activity.mainViewModel.setNavigationVisible(false)
                } else {
                    activity.mainViewModel.setNavigationVisible(
                        MainActivity.allTabIds.contains(destination.id)
                    )
                }
            }
            else -> {
                // The bar is visible only for destinations whose id is in allTabIds.
                activity.mainViewModel.setNavigationVisible(
                    MainActivity.allTabIds.contains(destination.id)
                )
            }
        }

        // The pending key, value and destination are reset only when the reached id matches the
        // pending one. Any other destination leaves them in place.
        activity.mainViewModel.pendingDestination.value?.let { pending ->
            if (destination.id == pending.destinationId) {
                activity.mainViewModel.pendingKey = ""
                activity.mainViewModel.pendingValue = ""
                activity.mainViewModel.mutablePendingDestination.value = null
            }
        }
    }
}
