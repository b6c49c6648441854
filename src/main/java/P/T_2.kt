package P

/** The colours of the app's theme, each an ARGB value. */
class T_2(
    private val background: Long = 0xFFFFFFFFL,
    private val onSurface: Long = 0xFF000000L,
    private val primary: Long = 0xFF1E5AA8L,
) {
    /** The brand colour: filled buttons and highlights. */
    fun f(): Long = primary

    /** Icons are drawn in the on-surface colour. */
    fun d(): Long = onSurface

    /** Drawn over surfaces: text, icons and dividers. */
    fun e(): Long = onSurface

    /** Behind a screen's content. */
    fun g(): Long = background
}
