package textutils

object StringUtils {
    /** Whether [text] begins with [prefix], ignoring case when [ignoreCase]. */
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean =
        text.startsWith(prefix, ignoreCase)
}
