package constraints

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** Rewrites a ConstraintLayout's constraints: copy them, change some views', apply the result. */
class ConstraintBuilder : ConstraintSet() {
    /** Starts from [layout]'s current constraints, so views left alone keep theirs. */
    fun cloneFrom(layout: ConstraintLayout) = clone(layout)

    fun clearConstraints(viewId: Int) = clear(viewId)
}
