package app.main.ui

import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R
import app.ui.helpers.ScrollTarget

class MainActivityAction(
    private val activity: MainActivity,
    private val actionId: Int
) : () -> Unit {

    /**
     * Ids 0 and 1 both go back, and 2 opens settings. Id 3 requests an organization change, and
     * any other id requests notification sections, both from MENU.
     */
    override fun invoke() {
        when (actionId) {
            0 -> {
                activity.handleBackPress()
            }

            1 -> {
                activity.handleBackPress()
            }

            2 -> {
                activity.navController.navigate(
                    R.id.settings_nav_graph,
                    null,
                    null,
                    null
                )
            }

            3 -> {
                activity.sessionViewModel.requestOrganizationChange(
                    ScrollTarget.MENU
                )
            }

            else -> {
                activity.sessionViewModel.requestNotificationSections(
                    ScrollTarget.MENU
                )
            }
        }
    }
}
