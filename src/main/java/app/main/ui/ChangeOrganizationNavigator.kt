/*
 * Opens the change-organization navigation graph once per session event, passing the event's enum
 * name in lower case as the "source" argument.
 */
package app.main.ui

import androidx.core.os.bundleOf
import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R
import app.ui.helpers.SessionWrapper
import app.ui.helpers.ScrollTarget

class ChangeOrganizationNavigator(
    private val activity: MainActivity
) {

    suspend fun invoke(event: SessionWrapper<ScrollTarget>) {
        // An event that was already handled yields null, so it never navigates twice.
        event.getContentIfNotHandled()?.let {
            activity.navController.navigate(
                R.id.change_organization_nav_graph,
                bundleOf("source" to it.name.lowercase()),
                null,
                null
            )
        }
    }
}
