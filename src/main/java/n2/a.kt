package n2

import composition.KeyHashes
import node.ComposeNode
import runtime.ComposerImpl

object a {
    /** Remembers [hash] and writes [value] to the current node with [setter]. */
    @JvmStatic
    fun v(hash: Int, composer: ComposerImpl, value: Int, setter: (ComposeNode, Any?) -> Unit) =
        KeyHashes.apply(hash, composer, value, setter)
}
