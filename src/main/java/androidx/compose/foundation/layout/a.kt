package androidx.compose.foundation.layout

import ui.UiModifier

/** Padding modifiers of the app's layouts. */
object a {
    /** Space around the content as [values] gives it. */
    data class Padding(val values: PaddingValues)

    /** [horizontal] dp on the left and right, [vertical] dp above and below. */
    data class SymmetricPadding(val horizontal: Float, val vertical: Float)

    @JvmStatic
    fun e(modifier: UiModifier, values: PaddingValues): UiModifier = modifier.then(Padding(values))

    /** Bit 1 of [defaults] leaves [horizontal] at 0, bit 2 [vertical]. */
    @JvmStatic
    fun h(modifier: UiModifier, horizontal: Float, vertical: Float, defaults: Int): UiModifier =
        modifier.then(
            SymmetricPadding(
                if (defaults and 1 != 0) 0f else horizontal,
                if (defaults and 2 != 0) 0f else vertical,
            )
        )

    /** [dp] on every side. */
    data class AllPadding(val dp: Int)

    @JvmStatic
    fun f(modifier: UiModifier, dp: Int): UiModifier = modifier.then(AllPadding(dp))
}
