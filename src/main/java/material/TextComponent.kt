/*
 * Exposes the text composable as a static call that passes all 21 of its arguments, unchanged and
 * in the same order, to P.z2_2.b and returns what that call returns.
 */
package material

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import style.TextAlignment

/**
 * No parameter has a default here, so callers must supply every argument, including the composer
 * and the masks changed, changed1 and defaults.
 */
object TextComponent {
    /** The text composable, as [P.z2_2.b] draws it (the same parameters and masks). */
    @JvmStatic
    fun Text(
        text: String,
        modifier: Modifier,
        color: Long,
        fontSize: Long,
        fontStyle: Any?,
        fontWeight: Any?,
        fontFamily: Any?,
        letterSpacing: Long,
        textDecoration: Any?,
        textAlign: TextAlignment?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: Any?,
        style: TextStyle,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) = P.z2_2.b(
        text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults,
    )
}
