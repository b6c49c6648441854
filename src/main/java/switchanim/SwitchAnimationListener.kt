package switchanim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.branelor.core.ui.customviews.BranelorSwitch

/**
 * The end of [switch]'s toggle animation: [kind] 2 tells the switch's listener the new state,
 * 3 forgets the finished animation. A cancelled animation (a new tap came) tells nobody.
 */
class SwitchAnimationListener(private val switch: BranelorSwitch, private val kind: Int) :
    AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) return
        when (kind) {
            2 -> switch.onCheckedChange?.invoke(switch.isChecked)
            else -> if (switch.animatorSet === animation) switch.animatorSet = null
        }
    }
}
