package P

import androidx.compose.runtime.staticCompositionLocalOf

object B2_2 {
    /** The text styles in scope; the defaults when none are provided. */
    @JvmField
    val b = staticCompositionLocalOf { A2_2() }
}
