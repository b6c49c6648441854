package W

import node.ComposeNode
import runtime.ComposerImpl
import runtime.NodeUpdater

object d_2 {
    /** Writes [value] to the current node with [setter] when it differs from the last pass. */
    @JvmStatic
    fun N(composer: ComposerImpl, value: Any?, setter: (ComposeNode, Any?) -> Unit) =
        NodeUpdater.set(composer, value, setter)
}
