package app.ui.animation

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import com.branelor.bereaind.R
import com.branelor.media.forms.ui.FormsFragment
import com.google.android.material.appbar.AppBarLayout
import result.Result
import result.Success

/**
 * Animator listener whose behaviour is selected by [kind].
 */
class ValueUpdateListener(val kind: Int, val view: Any, val ef: Any) : ValueAnimator.AnimatorUpdateListener {
    /**
     * kind picks the casts of view and ef, so a kind paired with the wrong objects throws
     * ClassCastException on the first frame.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val owner = view as k.F_2
                val h = owner.B as k.H_2
                val child = h.h
                val parent = child.parent
                (parent as View).invalidate()
            }
            1 -> {
                val bar = view as AppBarLayout
                // The animator must produce Float values for kind 1; the same progress goes to ef
                // and, when it is an sh.i_2, to the bar's drawable.
                val progress = animation.animatedValue as Float

                val behaviour = ef as sh.i_2
                behaviour.elevation = progress
                val drawable = bar.statusBarForeground
                if (drawable is sh.i_2) {
                    drawable.elevation = progress
                }
                // AppBarLayout would also tell its lift-on-scroll listeners (a list private to it);
                // the app adds none, so there is no one to tell.
            }
            else -> {
                val fragment = view as FormsFragment
                val result = ef as Result<*>
                // Icon, text and tint are all reapplied every frame; before a form is built there
                // is no submit button and the whole branch does nothing.
                fragment.submitButton?.let { button ->
                    button.icon = w1.h_2.a(fragment.resources, if (result is Success<*>) R.drawable.ic_check_off else R.drawable.ic_exclamation, null)
                }
                fragment.submitButton?.let { button ->
                    button.text = fragment.resources.getString(if (result is Success<*>) R.string.form_success else R.string.form_error)
                }
                fragment.submitButton?.let {
                    // The animator must produce Int values here, and each one is used directly as
                    // the button's tint colour.
                    val color = animation.animatedValue as Int
                    it.backgroundTintList = ColorStateList.valueOf(color)
                }
            }
        }
    }
}
