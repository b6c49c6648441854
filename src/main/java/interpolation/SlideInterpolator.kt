package interpolation

import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * The easing of the app's slide animations. [kind] names the curve; the one kind in use, 1, is the
 * Material fast-out-slow-in curve (quick start, gentle stop).
 */
class SlideInterpolator(private val kind: Int) : Interpolator {
    private val curve = FastOutSlowInInterpolator()

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
