package numbers

/** Null-safe checks of ids and counts. */
object NumberHelper {
    /** 0 for a missing number. */
    fun orZero(value: Int?): Int = value ?: 0

    /** Whether [value] is a set id: present and not 0. */
    fun hasValue(value: Int?): Boolean = value != null && value != 0

    fun isNonZero(value: Int?): Boolean = hasValue(value)

    /** Whether [position] is a list position (RecyclerView's NO_POSITION, -1, is not). */
    fun isValid(position: Int): Boolean = position >= 0
}
