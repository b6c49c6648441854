package app.util

object NumberHelper {
    /** Whether [value] is above 0 (a drawable id is, "none" is 0). */
    @JvmStatic
    fun isPositive(value: Int): Boolean = value > 0
}
