package constraints

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** Rewrites a ConstraintLayout's constraints: copy them, change some views', apply the result. */
class ConstraintBuilder : ConstraintSet() {
    /** Starts from [layout]'s current constraints, so views left alone keep theirs. */
    fun cloneFrom(layout: ConstraintLayout) = clone(layout)

    /** Drops every anchor of [viewId] (left to end); its size stays. */
    fun clearConstraints(viewId: Int) = (LEFT..END).forEach { clear(viewId, it) }
}
