package collections

object CollectionHelpers {
    @JvmStatic
    fun <T> toSet(items: Iterable<T>): Set<T> = items.toSet()

    /** The first item; throws NoSuchElementException when there is none. */
    @JvmStatic
    fun <T> pickItem(items: Iterable<T>): T = items.first()

    /** The first item, or null when there is none. */
    @JvmStatic
    fun <T> pickItemOrNull(items: Iterable<T>): T? = items.firstOrNull()

    /** The item at [index], or null when there is none there. */
    @JvmStatic
    fun <T> getOrNull(index: Int, items: List<T>): T? = items.getOrNull(index)
}
