package cm

object NumberHelper {
    /** Whether [list] holds nothing (a missing list counts as empty). */
    fun isEmptyList(list: List<*>?): Boolean = list.isNullOrEmpty()
}
