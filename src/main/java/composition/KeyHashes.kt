package composition

import runtime.ComposerImpl

object KeyHashes {
    /**
     * Remembers [hash] and writes [value] to the current node with [setter]. While inserting, the
     * caller has not read the slot yet, so it is taken here.
     */
    @JvmStatic
    fun apply(hash: Int, composer: ComposerImpl, value: Int, setter: (node.ComposeNode, Any?) -> Unit) {
        if (composer.inserting) {
            composer.rememberedValue()
        }
        composer.updateRememberedValue(hash)
        setter(composer.currentNode, value)
    }
}
