package android.support.v4.media.session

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

    /**
     * A button: [onClick] runs on a tap while [enabled]; [content] is composed in its row. The
     * parameters follow the button composable's, in its order; the last two are the composer's
     * change and default masks.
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
        content: Function3<E.g0_2, runtime.ComposerImpl, Int, Unit>,
        composer: runtime.ComposerImpl,
        changed: Int,
        defaults: Int,
    ) {
        node.emitNode(composer, mapOf("onClick" to onClick, "modifier" to modifier, "enabled" to enabled)) {
            content(app.ui.compose.ButtonRowScope, composer, 0)
        }
    }
}
