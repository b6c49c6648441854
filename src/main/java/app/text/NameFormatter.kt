package app.text

/** Builds display names from their pieces. */
object NameFormatter {
    /** The pieces one after another, with nothing added between them. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
