package E

import androidx.compose.ui.Alignment
import layout.BoxLayout

object s_2 {
    /** A box's measure policy: content placed by [alignment]. */
    @JvmStatic
    fun e(alignment: Alignment, propagateMinConstraints: Boolean) =
        BoxLayout.measurePolicy(alignment, propagateMinConstraints)
}
