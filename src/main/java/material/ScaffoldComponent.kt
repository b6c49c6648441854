/*
 * Builds a screen frame on the Material Scaffold: rememberState keeps one ScaffoldState in the
 * composition, and Scaffold passes that state, the modifier (Modifier when null), the top bar and
 * the content into one stored composable lambda that calls the library Scaffold.
 */
package material

import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

object ScaffoldComponent {
    /**
     * A null topBar leaves the top bar slot empty; each slot lambda is invoked with the current
     * composer and a change mask of 0.
     */
    private val scaffold: @Composable (Modifier, ScaffoldState, ComposableLambda?, ComposableLambda) -> Unit =
        { modifier, state, topBar, content ->
            Scaffold(modifier, state, topBar = { topBar?.invoke(currentComposer, 0) }) { content.invoke(it, currentComposer, 0) }
        }

    /** A screen frame's state, kept at this place: its drawer ([drawerOpen]) and snackbars. */
    @JvmStatic
    fun rememberState(drawerOpen: Boolean?, composer: Composer, defaults: Int): ScaffoldState {
        // On the first composition at this position the remembered value is Composer.Empty, so the
        // state is built and stored once, and later recompositions return that same instance.
        var state = composer.rememberedValue()
        if (state === Composer.Empty) {
            // Only true opens the drawer; false and null both start it closed, and the snackbar
            // host always starts empty.
            state = ScaffoldState(DrawerState(if (drawerOpen == true) DrawerValue.Open else DrawerValue.Closed), SnackbarHostState())
            composer.updateRememberedValue(state)
        }
        return state as ScaffoldState
    }

    /** The screen frame composable: the top bar, then the content below it. Only those two slots are used. */
    @JvmStatic
    fun Scaffold(
        modifier: Modifier?,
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
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        (scaffold as ComposableLambda).invoke(modifier ?: Modifier, state, topBar, content, composer, 0)
    }
}
