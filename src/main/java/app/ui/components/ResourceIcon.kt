package app.ui.components

import node.emitNode
import runtime.ComposerImpl

/**
 * The drawable [iconRes] drawn in [tint] (ARGB), with [contentDescription] for screen readers;
 * the last two parameters are the composer's change and default masks.
 */
fun ResourceIcon(
    iconRes: Int,
    modifier: Any?,
    contentDescription: String?,
    tint: Long,
    composer: ComposerImpl,
    changed: Int,
    defaults: Int,
) {
    emitNode(
        composer,
        mapOf("icon" to iconRes, "modifier" to modifier, "contentDescription" to contentDescription, "tint" to tint),
    )
}
