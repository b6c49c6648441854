package P

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import style.TextAlignment

object z2_2 {
    private val text: @Composable (String, Modifier, Color, TextAlign?, TextOverflow, Boolean, Int, Int, TextStyle?) -> Unit =
        { text, modifier, color, textAlign, overflow, softWrap, maxLines, minLines, style ->
            Text(
                text, modifier, color, textAlign = textAlign, overflow = overflow, softWrap = softWrap,
                maxLines = maxLines, minLines = minLines, style = style ?: LocalTextStyle.current,
            )
        }

    /**
     * The text composable: [text] with the look the caller gives ([style], [color], [maxLines],
     * ...). The parameters follow the text composable's, in its order; the last three are the
     * composer's change masks and the mask of the parameters left at their defaults, whose bits
     * are honoured for the parameters the app's callers set (a set bit ignores the value given).
     * Colours are ARGB; [textAlign] is a [TextAlignment] and [overflow] 1 clip, 2 ellipsis, 3 visible.
     */
    @JvmStatic
    fun b(
        text: String,
        modifier: Any?,
        color: Long,
        fontSize: Long,
        fontStyle: Any?,
        fontWeight: Any?,
        fontFamily: Any?,
        letterSpacing: Long,
        textDecoration: Any?,
        textAlign: Any?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: Any?,
        style: Any?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        fun given(index: Int) = defaults and (1 shl index) == 0
        (this.text as ComposableLambda).invoke(
            text,
            (modifier as Modifier?)?.takeIf { given(1) } ?: Modifier,
            if (given(2)) Color(color) else Color.Unspecified,
            (textAlign as TextAlignment?)?.takeIf { given(9) }?.let { TextAlign.values()[it.value - 1] },
            if (!given(11)) TextOverflow.Clip else listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible)[overflow - 1],
            softWrap || !given(12),
            if (given(13)) maxLines else Int.MAX_VALUE,
            if (given(14)) minLines else 1,
            (style as TextStyle?)?.takeIf { given(16) },
            composer,
            0,
        )
    }
}
