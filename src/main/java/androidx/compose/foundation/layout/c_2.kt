package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Size modifiers of the app's layouts. */
object c_2 {
    /** Fills all the space the parent offers. */
    @JvmField
    val c: Modifier = Modifier.fillMaxSize()

    /** Takes the content's own size, placed in the offered space by [alignment]. */
    @JvmStatic
    fun k(modifier: Modifier, alignment: Alignment): Modifier = modifier.wrapContentSize(alignment)

    /** [dp] wide. */
    @JvmStatic
    fun j(modifier: Modifier, dp: Int): Modifier = modifier.width(dp.dp)

    /** [dp] high. */
    @JvmStatic
    fun b(modifier: Modifier, dp: Int): Modifier = modifier.height(dp.dp)

    /** [dp] wide and high. */
    @JvmStatic
    fun f(modifier: Modifier, dp: Int): Modifier = modifier.size(dp.dp)
}
