package i0

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ui.Modifiers

object a {
    /** The modifier as the node keeps it. */
    @JvmStatic
    fun d(composer: Composer, modifier: Modifier): Modifier = Modifiers.materialize(composer, modifier)
}
