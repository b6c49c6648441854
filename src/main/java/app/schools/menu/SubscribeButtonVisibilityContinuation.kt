/*
 * Shows or hides the subscribe-schools button of the schools menu sheet and sets up what goes with
 * each state. When the button is shown and the stored flag for a past tap is not set, it shows a
 * banner over the sheet and pulses a value between 1 and 1.2. When the button is hidden, it sets
 * the sheet title from showSchools and cancels any pulse. The animator lives on the dialog between
 * calls, so both branches act on the same object.
 */
package app.schools.menu

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.bereaind.R
import com.branelor.media.organization.ui.SchoolsMenuBottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import U0.BannerHelper
import q5.ButtonCallback
import vh.Banner
import app.links.LinkConstants

fun subscribeButtonVisibility(isVisible: Boolean, dialog: SchoolsMenuBottomSheetDialog) {
    val binding = dialog.bottomSheetBinding
    val subscribeSchoolsButton = binding.subscribeSchoolsButton as FloatingActionButton
    subscribeSchoolsButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    if (isVisible) {
        val sharedPreferences =
            dialog.viewModel.preferences.sharedPreferences
        val hasUserTappedOnSubscribeEverythingButton =
            sharedPreferences.getBoolean("subscribe_to_schools_button_tapped", false)

        // open coachmark banner if user has not tapped subscribe button
        if (!hasUserTappedOnSubscribeEverythingButton) {
            val bottomSheetMainLayout = dialog.bottomSheetBinding.rootLayout as ConstraintLayout
            val message: String = dialog.getString(R.string.select_your_favorite_schools)
            val actionText: String = dialog.getString(R.string.customize_your_app_menu)
            val buttonCallback = ButtonCallback(0)
            val semanticIdentifier = LinkConstants.DEFAULT
            // createBanner may return null, and then no banner is shown but the pulse still runs.
            val banner: Banner? = BannerHelper.createBanner(
                bottomSheetMainLayout,
                message,
                null,
                R.drawable.ic_info_warning,
                bottomSheetMainLayout.context.getColor(R.color.primaryWhite),
                bottomSheetMainLayout.context.getColor(R.color.darkBlack),
                true,
                actionText,
                76
            )
            banner?.show()
            val pulseAnimator = dialog.pulseAnimator
            // The animator is created once per dialog and stored on it. Later calls restart the
            // stored one rather than adding another update listener.
            if (pulseAnimator == null) {
                val animator = ValueAnimator.ofFloat(1f, 1.2f)
                dialog.pulseAnimator = animator
                val updateListener = PulseUpdateListener(0, dialog)
                animator.addUpdateListener(updateListener)
                // With REVERSE, the value runs from 1 to 1.2 and back, for up to 1001 passes in
                // all.
                animator.repeatCount = 1000
                animator.repeatMode = ValueAnimator.REVERSE
                dialog.pulseAnimator?.start()
            } else {
                dialog.restartPulse()
            }
        }

    } else {
        (binding.title as TextView).text = dialog.getString(
            if (dialog.viewModel.showSchools.value as Boolean) R.string.all_schools else R.string.all_organizations
        )
        // When no pulse was ever started, the animator is null and nothing is cancelled.
        dialog.pulseAnimator?.cancel()
    }

}
