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
}
