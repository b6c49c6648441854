package P

import node.emitNode
import runtime.ComposerImpl

object z2_2 {
    /**
     * A text node: [text] with the look the caller gives ([style], [color], [maxLines], ...).
     * The parameters follow the text composable's, in its order; the last three are the
     * composer's change and default masks.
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
                "color" to color,
                "style" to style,
                "overflow" to overflow,
                "maxLines" to maxLines,
            ),
        )
    }
}
