package app.home.feed

import android.Manifest
import android.view.View
import androidx.navigation.fragment.findNavController
import com.branelor.bereaind.R
import com.branelor.media.home.ui.HomeFragment

/**
 * The buttons of the home screen's notification prompt. [kind] 0: "personalize" opens the
 * notification settings; 1: "not now" on that prompt; 2: "not now" on the permission prompt, which
 * counts as one more denial. Both "not now" buttons hide the prompts.
 */
class NotificationPromptListener(
    private val hostFragment: HomeFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = hostFragment.homeViewModel
        when (kind) {
            0 -> hostFragment.findNavController().navigate(R.id.settings_nav_graph)
            1 -> {
                viewModel.preferences.putBoolean("not_now_notifications", true)
                hostFragment.hidePermissionPrompts()
            }
            else -> {
                viewModel.preferences.putBoolean(Manifest.permission.POST_NOTIFICATIONS, true)
                viewModel.recordDenial()
                hostFragment.hidePermissionPrompts()
            }
        }
    }

}
