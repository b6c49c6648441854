package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Padding modifiers of the app's layouts. */
object a {
    /** Space around the content as [values] gives it. */
    @JvmStatic
    fun e(modifier: Modifier, values: PaddingValues): Modifier = modifier.padding(values)

    /** [horizontal] dp on the left and right, [vertical] dp above and below; bit 1 of [defaults] leaves [horizontal] at 0, bit 2 [vertical]. */
    @JvmStatic
    fun h(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(
            (if (defaults and 1 != 0) 0f else horizontal).dp,
            (if (defaults and 2 != 0) 0f else vertical).dp,
        )

    /** [dp] on every side. */
    @JvmStatic
    fun f(modifier: Modifier, dp: Int): Modifier = modifier.padding(dp.dp)
}
