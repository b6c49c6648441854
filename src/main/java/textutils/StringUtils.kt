package textutils

object StringUtils {
    /** Whether [text] begins with [prefix], ignoring case when [ignoreCase]. */
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean =
        text.startsWith(prefix, ignoreCase)

    /** Whether [text] holds [part], optionally ignoring case. */
    fun contains(text: String, part: String, ignoreCase: Boolean): Boolean = text.contains(part, ignoreCase)
}
