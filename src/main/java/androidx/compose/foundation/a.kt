package androidx.compose.foundation

import androidx.compose.ui.graphics.Shape
import ui.UiModifier

object a {
    /** A background of [color] (ARGB) in [shape], drawn behind the content. */
    data class Background(val color: Long, val shape: Shape)

    @JvmStatic
    fun a(modifier: UiModifier, color: Long, shape: Shape): UiModifier = modifier.then(Background(color, shape))
}
