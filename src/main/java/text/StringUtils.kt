package text

object StringUtils {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    /** Splits [text] at every occurrence of any of [delimiters]. */
    @JvmStatic
    fun splitOn(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)
}
