package layout

import androidx.compose.ui.Alignment

object BoxLayout {
    /** How a box measures: its content placed by [alignment], with the box's minimum size passed on when [propagateMinConstraints]. */
    data class MeasurePolicy(val alignment: Alignment, val propagateMinConstraints: Boolean)

    @JvmStatic
    fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean) =
        MeasurePolicy(alignment, propagateMinConstraints)
}
