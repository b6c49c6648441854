package E

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import runtime.ComposerImpl

object z_2 {
    /** How a column measures: children stacked by [arrangement], each placed across by [alignment]. */
    data class MeasurePolicy(val arrangement: Arrangement.Vertical, val alignment: Alignment.Horizontal)

    @JvmStatic
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: ComposerImpl, changed: Int) =
        MeasurePolicy(arrangement, alignment)
}
