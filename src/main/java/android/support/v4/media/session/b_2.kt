package android.support.v4.media.session

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/** Null-safe Boolean checks shared by the app's callers. */
object b_2 {
    /** True only when [value] is true; null counts as false. */
    @JvmStatic
    fun E(value: Boolean?): Boolean = value == true

    /** False only when [value] is false; null counts as true. */
    @JvmStatic
    fun F(value: Boolean?): Boolean = value != false

    /** The key for an Android key code, packed as Compose packs keys: the code in the high 32 bits. */
    @JvmStatic
    fun h(keyCode: Int): Long = keyCode.toLong() shl 32

    private val button: @Composable (() -> Unit, Modifier, Boolean, Function3<RowScope, Composer, Int, Unit>) -> Unit =
        { onClick, modifier, enabled, content -> Button(onClick, modifier, enabled) { content(this, currentComposer, 0) } }

    /**
     * The button composable: [onClick] runs on a tap while [enabled]; [content] is composed in its
     * row. The parameters follow the button composable's, in its order; the last two are the
     * composer's change mask and the mask of the parameters left at their defaults (bit 2: enabled).
     */
    @JvmStatic
    fun d(
        onClick: () -> Unit,
        modifier: Any?,
        enabled: Boolean,
        shape: Any?,
        colors: Any?,
        elevation: Any?,
        border: Any?,
        contentPadding: Any?,
        interactionSource: Any?,
        content: Function3<RowScope, Composer, Int, Unit>,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        (button as ComposableLambda).invoke(onClick, modifier as Modifier? ?: Modifier, enabled || defaults and 4 != 0, content, composer, 0)
    }
}
