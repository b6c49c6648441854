package P

import androidx.compose.runtime.staticCompositionLocalOf

object V_2 {
    /** The theme colours in scope; the light defaults when none are provided. */
    @JvmField
    val a = staticCompositionLocalOf { T_2() }
}
