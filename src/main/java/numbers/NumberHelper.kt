package numbers

/** Null-safe checks of ids and counts. */
object NumberHelper {
    /** 0 for a missing number. */
    fun orZero(value: Int?): Int = value ?: 0

    /** Whether [value] is a set id: present and not 0. */
    fun hasValue(value: Int?): Boolean = value != null && value != 0

    fun isNonZero(value: Int?): Boolean = hasValue(value)
}
