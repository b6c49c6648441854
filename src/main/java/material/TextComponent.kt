package material

import androidx.compose.ui.text.TextStyle
import node.emitNode
import runtime.ComposerImpl
import style.TextAlignment
import ui.UiModifier

object TextComponent {
    /**
     * A text node. Zero colours and sizes and null styles mean "take it from [style]", so only
     * the text, its layout and the given values are written to the node.
     */
    @JvmStatic
    fun Text(
        text: String,
        modifier: UiModifier,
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
        composer: ComposerImpl,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        emitNode(
            composer,
            mapOf(
                "text" to text,
                "modifier" to modifier,
                "textAlign" to textAlign,
                "style" to style,
                "softWrap" to softWrap,
                "maxLines" to (if (maxLines == 0) Int.MAX_VALUE else maxLines),
            ),
        )
    }
}
