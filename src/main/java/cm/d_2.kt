package cm

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object d_2 {
    private val divider: @Composable (Modifier, Color, Int, Float) -> Unit =
        { modifier, color, thickness, startIndent -> Divider(modifier, color, thickness.dp, startIndent.dp) }

    /** A horizontal line [thickness] dp thick in [color] (ARGB), starting [startIndent] dp in. */
    @JvmStatic
    fun b(
        modifier: Modifier?,
        color: Long,
        thickness: Int,
        startIndent: Float,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        (divider as ComposableLambda).invoke(modifier ?: Modifier, Color(color), thickness, startIndent, composer, 0)
    }

    /** Whether [list] holds exactly one entry (the documents trail at its root folder). */
    @JvmStatic
    fun y(list: List<*>): Boolean = list.size == 1
}
