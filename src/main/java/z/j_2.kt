package z

object j_2 {
    /** The 0-based position of a log level counted from 1, for the level switch tables. */
    @JvmStatic
    fun e(level: Int): Int = level - 1
}
