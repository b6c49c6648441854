package P

/** The colours of the app's theme, each an ARGB value. */
class T_2(
    private val background: Long = 0xFFFFFFFFL,
    private val onSurface: Long = 0xFF000000L,
) {
    /** Drawn over surfaces: text, icons and dividers. */
    fun e(): Long = onSurface

    /** Behind a screen's content. */
    fun g(): Long = background
}
