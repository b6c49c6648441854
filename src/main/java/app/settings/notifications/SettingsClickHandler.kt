/*
 * Routes a click on a settings row to one action picked by the id fixed at construction, while the
 * clicked view itself is ignored. Ids 0 and 2 hand navigation directions to the fragment's
 * viewModel, and ids 1 and 3 open the webview graph with a url and title bundle. Id 4 goes back
 * up, and any other id logs out. The fragment's viewModel, resources and nav controller are read
 * at click time, not stored.
 */
package app.settings.notifications

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.branelor.bereaind.R
import com.branelor.media.settings.ui.SettingsFragment
import kotlinx.coroutines.launch

class SettingsClickHandler(
    private val fragment: SettingsFragment,
    private val id: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {

            0 -> fragment.viewModel
                .navigate(ActionOnlyNavDirections(R.id.action_settingsFragment_to_notificationsFragment))

            1 -> {
                // The work runs in a coroutine on the fragment's lifecycleScope, so it is
                // cancelled along with that lifecycle and getLanguageCode can be called from
                // inside it.
                fragment.lifecycleScope.launch {
                    val viewModel = fragment.viewModel
                    // "%en" is replaced with the user's language code
                    val supportUrl =
                        if (viewModel.isSchoolAppEnabled.value && !viewModel.isRoomsEnabled.value) {
                            "https://support.helpcenter.example/kb/guide/%en/navigating-your-schools-app-RTg8EaObAw/Steps/3142868"
                        } else {
                            "https://support.helpcenter.example/kb/%en"
                        }

                    // The two trailing nulls pass no NavOptions and no navigator extras, so the
                    // default navigation behaviour applies.
                    fragment.findNavController().navigate(
                        R.id.webview_fragment_nav_graph,
                        bundleOf(
                            "url" to supportUrl.replace("%en", viewModel.getLanguageCode()),
                            "title" to fragment.resources.getString(R.string.help)
                        ),
                        null,
                        null
                    )
                }
            }

            2 -> fragment.viewModel
                .navigate(ActionOnlyNavDirections(R.id.action_settingsFragment_to_consultTermsOfUse))

            // Unlike id 1, this bundle is built directly from string resources, so it needs no
            // coroutine.
            3 -> fragment.findNavController()
                .navigate(
                    R.id.webview_fragment_nav_graph,
                    bundleOf(
                        "url" to fragment.resources.getString(R.string.privacy_policy_url),
                        "title" to fragment.resources.getString(R.string.privacy_policy_title)
                    ),
                    null,
                    null
                )

            // The Boolean result of navigateUp is discarded.
            4 -> fragment.findNavController().navigateUp()

            else -> fragment.viewModel.logout()
        }
    }
}
