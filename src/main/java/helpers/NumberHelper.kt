package helpers

/** Null-safe checks on values that may be missing. */
object NumberHelper {
    @JvmStatic
    fun isNotNullOrEmpty(value: String?): Boolean = !value.isNullOrEmpty()

    /** 0 for a missing count. */
    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0

    /** A number sent as any numeric type (a thread's sort order) as an Int; 0 when missing. */
    @JvmStatic
    fun toIntValue(value: Number?): Int = value?.toInt() ?: 0

    /** Whether [items] holds exactly one element. */
    @JvmStatic
    fun isSingular(items: Collection<*>): Boolean = items.size == 1

    @JvmStatic
    fun isEmptyOrNull(items: Collection<*>?): Boolean = items.isNullOrEmpty()

    /** Whether [value] is present and above 0 (a count of participants, a resource id). */
    @JvmStatic
    fun isPositive(value: Int?): Boolean = value != null && value > 0
}
