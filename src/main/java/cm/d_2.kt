package cm

import node.emitNode
import runtime.ComposerImpl
import ui.UiModifier

object d_2 {
    /** A horizontal line [thickness] dp thick in [color] (ARGB), starting [startIndent] dp in. */
    @JvmStatic
    fun b(
        modifier: UiModifier?,
        color: Long,
        thickness: Int,
        startIndent: Float,
        composer: ComposerImpl,
        changed: Int,
        defaults: Int,
    ) {
        emitNode(
            composer,
            mapOf("divider" to true, "modifier" to modifier, "color" to color, "thickness" to thickness, "startIndent" to startIndent),
        )
    }

    /** Whether [list] holds exactly one entry (the documents trail at its root folder). */
    @JvmStatic
    fun y(list: List<*>): Boolean = list.size == 1
}
