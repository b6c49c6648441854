package material

import androidx.compose.runtime.staticCompositionLocalOf

object TypographyLocals {
    /** The typography in scope; the app's default styles when none is provided. */
    @JvmField
    val LOCAL = staticCompositionLocalOf { AppTypography() }
}
