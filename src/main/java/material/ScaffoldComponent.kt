package material

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import lambdas.ComposableLambda
import node.emitNode
import runtime.ComposerConstants
import runtime.ComposerImpl
import ui.UiModifier

object ScaffoldComponent {
    /** A screen frame's state: whether its side drawer is open. */
    class ScaffoldState(var drawerOpen: Boolean = false)

    @JvmStatic
    fun rememberState(drawerOpen: Boolean?, composer: ComposerImpl, defaults: Int): ScaffoldState {
        var state = composer.rememberedValue()
        if (state === ComposerConstants.EMPTY) {
            state = ScaffoldState(drawerOpen ?: false)
            composer.updateRememberedValue(state)
        }
        return state as ScaffoldState
    }

    /** A screen frame: the top bar, then the content below it. Only those two slots are used. */
    @JvmStatic
    fun Scaffold(
        modifier: UiModifier?,
        state: ScaffoldState,
        topBar: ComposableLambda?,
        bottomBar: Any?,
        snackbarHost: Any?,
        floatingActionButton: Any?,
        floatingActionButtonPosition: Int,
        isFloatingActionButtonDocked: Boolean,
        drawerContent: Any?,
        drawerGesturesEnabled: Boolean,
        drawerShape: Any?,
        drawerElevation: Float,
        drawerBackgroundColor: Long,
        drawerContentColor: Long,
        drawerScrimColor: Long,
        backgroundColor: Long,
        contentColor: Long,
        content: ComposableLambda,
        composer: ComposerImpl,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        emitNode(composer, mapOf("modifier" to modifier, "state" to state)) {
            topBar?.invoke(composer, 0)
            content.invoke(PaddingValues(0.dp), composer, 0)
        }
    }
}
