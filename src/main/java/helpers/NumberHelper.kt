package helpers

/** Null-safe checks on values that may be missing. */
object NumberHelper {
    @JvmStatic
    fun isNotNullOrEmpty(value: String?): Boolean = !value.isNullOrEmpty()

    /** 0 for a missing count. */
    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0
}
