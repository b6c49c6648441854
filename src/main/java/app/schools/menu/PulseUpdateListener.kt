package app.schools.menu

import android.animation.ValueAnimator
import com.branelor.media.organization.ui.SchoolsMenuBottomSheetDialog

/** Scales the schools menu's subscribe button with the pulse's value. [kind] changes nothing. */
class PulseUpdateListener(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val dialog: SchoolsMenuBottomSheetDialog,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        dialog.bottomSheetBinding.subscribeSchoolsButton.scaleX = scale
        dialog.bottomSheetBinding.subscribeSchoolsButton.scaleY = scale
    }
}
