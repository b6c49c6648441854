package switchanim

import android.animation.ValueAnimator
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.core.ui.customviews.BranelorSwitch

/**
 * Applies one animated value of [switch]'s toggle animation: [kind] 1 the state text's colour,
 * 2 the title's colour, 3 the thumb's position along the row (its horizontal bias).
 */
class SwitchColorUpdateListener(private val switch: BranelorSwitch, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val binding = switch.binding
        when (kind) {
            1 -> (binding.secondaryView as AppCompatTextView).setTextColor(animation.animatedValue as Int)
            2 -> (binding.primaryView as AppCompatTextView).setTextColor(animation.animatedValue as Int)
            else -> {
                val params = binding.tertiaryView.layoutParams as ConstraintLayout.LayoutParams
                params.horizontalBias = animation.animatedValue as Float
                binding.tertiaryView.layoutParams = params
            }
        }
    }
}
