@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package G0

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/**
 * How a layout node is built and how each of its properties is written (Compose UI's own
 * constructor and setters, typed on Any as the node type is Compose UI's internal one).
 */
object j_2 {
    @JvmField
    val b: () -> Any = ComposeUiNode.Constructor

    @JvmField
    val c = ComposeUiNode.SetModifier as Any.(Modifier) -> Unit

    @JvmField
    val d = ComposeUiNode.SetResolvedCompositionLocals as Any.(CompositionLocalMap) -> Unit

    @JvmField
    val e = ComposeUiNode.SetMeasurePolicy as Any.(MeasurePolicy) -> Unit

    @JvmField
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    val f = ComposeUiNode.SetCompositeKeyHash as Any.(Int) -> Unit
}
