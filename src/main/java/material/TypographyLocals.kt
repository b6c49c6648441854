package material

import runtime.LocalKey

object TypographyLocals {
    /** The typography in scope; the app's default styles when none is provided. */
    @JvmField
    val LOCAL = LocalKey { AppTypography() }
}
