package node

/** A node of the app's small composition tree: named properties and child nodes. */
class ComposeNode {
    val properties = HashMap<String, Any?>()
    val children = ArrayList<ComposeNode>()
}

/** How a layout node is built and how each of its properties is written. */
object ComposeNodeSetter {
    @JvmField
    val CONSTRUCTOR: () -> ComposeNode = { ComposeNode() }

    fun property(name: String): (ComposeNode, Any?) -> Unit = { node, value -> node.properties[name] = value }

    @JvmField
    val SET_MEASURE_POLICY = property("measurePolicy")

    @JvmField
    val SET_LOCALS = property("locals")

    @JvmField
    val SET_KEY_HASH = property("keyHash")

    @JvmField
    val SET_MODIFIER = property("modifier")
}

/** Enters a node at the composer's place (a new one on the first pass) and writes [properties]. */
fun emitNode(composer: runtime.ComposerImpl, properties: Map<String, Any?>, content: () -> Unit = {}) {
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(ComposeNodeSetter.CONSTRUCTOR)
    } else {
        composer.useNode()
    }
    for ((name, value) in properties) {
        runtime.NodeUpdater.set(composer, value, ComposeNodeSetter.property(name))
    }
    content()
    composer.end(true)
}
