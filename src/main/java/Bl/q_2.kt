package Bl

object q_2 {
    /** Whether [a] and [b] are the same text, ignoring case when [ignoreCase]. */
    @JvmStatic
    fun L(a: String, b: String, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)
}
