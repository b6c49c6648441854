package G0

import node.ComposeNodeSetter

/** How a layout node is built and how each of its properties is written. */
object j_2 {
    @JvmField
    val b = ComposeNodeSetter.CONSTRUCTOR

    @JvmField
    val c = ComposeNodeSetter.SET_MODIFIER

    @JvmField
    val d = ComposeNodeSetter.SET_LOCALS

    @JvmField
    val e = ComposeNodeSetter.SET_MEASURE_POLICY

    @JvmField
    val f = ComposeNodeSetter.SET_KEY_HASH
}
