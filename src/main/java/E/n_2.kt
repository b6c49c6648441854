/*
 * Builds a Compose arrangement spacing children a fixed number of dp apart.
 */
package E

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

object n_2 {
    /** Children [spacing] dp apart. */
    @JvmStatic
    fun g(spacing: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(spacing.dp)
}
