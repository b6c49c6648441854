package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import ui.UiModifier

/** Size modifiers of the app's layouts. */
object c_2 {
    /** Fills all the space the parent offers. */
    data class FillMaxSize(val fraction: Float)

    /** Takes the content's own size, placed in the offered space by [alignment]. */
    data class WrapContentSize(val alignment: Alignment)

    @JvmField
    val c = UiModifier(listOf(FillMaxSize(1f)))

    @JvmStatic
    fun k(modifier: UiModifier, alignment: Alignment): UiModifier = modifier.then(WrapContentSize(alignment))

    /** [dp] wide. */
    data class Width(val dp: Int)

    /** [dp] high. */
    data class Height(val dp: Int)

    /** [dp] wide and high. */
    data class Size(val dp: Int)

    @JvmStatic
    fun j(modifier: UiModifier, dp: Int): UiModifier = modifier.then(Width(dp))

    @JvmStatic
    fun b(modifier: UiModifier, dp: Int): UiModifier = modifier.then(Height(dp))

    @JvmStatic
    fun f(modifier: UiModifier, dp: Int): UiModifier = modifier.then(Size(dp))
}
