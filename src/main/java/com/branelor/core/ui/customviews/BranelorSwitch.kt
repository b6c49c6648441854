package com.branelor.core.ui.customviews

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.imageeditor.ui.ActionClickListener
import com.branelor.bereaind.R
import viewbinding.MultiViewBinding

/**
 * A two-state switch drawn as a title ([MultiViewBinding.primaryView]), a state text
 * ([MultiViewBinding.secondaryView]) and a thumb ([MultiViewBinding.tertiaryView]) that slides
 * along the row. A tap flips [isChecked] first, then the click listener animates the texts'
 * colours and the thumb to the new state; [onCheckedChange] hears the new state when the
 * animation ends.
 */
class BranelorSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    val binding: MultiViewBinding

    var isChecked = false

    /** Colour of the thumb side that is not selected. */
    var thumbAccentColor: Int = Color.GRAY

    var thumbSelectedAccentColor: Int = ContextCompat.getColor(context, R.color.colorPrimary)

    /** The running animation, if any; a new tap cancels it. */
    var animatorSet: AnimatorSet? = null

    var onCheckedChange: ((Boolean) -> Unit)? = null

    init {
        val primary = AppCompatTextView(context).apply { id = generateViewId() }
        val secondary = AppCompatTextView(context).apply { id = generateViewId() }
        val thumb = View(context).apply {
            id = generateViewId()
            setBackgroundColor(thumbAccentColor)
        }
        addView(primary, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
        })
        addView(secondary, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            topToBottom = primary.id
        })
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(thumb, LayoutParams(size, size).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            horizontalBias = 1f
        })
        binding = MultiViewBinding(this, primary, secondary, thumb, 17)
        setOnClickListener(ActionClickListener(17, this))
    }

    override fun performClick(): Boolean {
        isChecked = !isChecked
        return super.performClick()
    }

    companion object {
        /** [color] as the colour animators take it: an ARGB int. */
        @JvmStatic
        fun resolveColor(color: Int): Int = color
    }
}
