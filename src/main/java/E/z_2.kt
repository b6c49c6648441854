/*
 * Gives a Compose column measure policy to callers that hold only a Composer. It runs a composable
 * lambda that writes the policy into a one-slot array and then reads it back out.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package E

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object z_2 {
    /**
     * The lambda returns Unit, so its result comes back through the first slot of the array.
     */
    private val policy: @Composable (Arrangement.Vertical, Alignment.Horizontal, Array<MeasurePolicy?>) -> Unit =
        { arrangement, alignment, result -> result[0] = columnMeasurePolicy(arrangement, alignment) }

    /** How a column measures: children stacked by [arrangement], each placed across by [alignment]. */
    @JvmStatic
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy {
        val result = arrayOfNulls<MeasurePolicy>(1)
        (policy as ComposableLambda).invoke(arrangement, alignment, result, composer, 0)
        // The lambda fills slot 0 before invoke returns, so the non-null assertion holds.
        return result[0]!!
    }
}
