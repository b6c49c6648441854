package androidx.compose.foundation

import ui.UiModifier

object a {
    /** A background of [color] (ARGB) in [shape], drawn behind the content. */
    data class Background(val color: Long, val shape: Any)

    @JvmStatic
    fun a(modifier: UiModifier, color: Long, shape: Any): UiModifier = modifier.then(Background(color, shape))
}
