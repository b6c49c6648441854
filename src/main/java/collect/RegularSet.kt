package collect

/** A read-only set kept in insertion order. */
class RegularSet(private val items: List<Any?>) {
    val count: Int get() = items.size

    fun isEmpty(): Boolean = items.isEmpty()

    fun setIterator(): Iterator<Any?> = AnalyticsTracker(items.iterator())

    companion object {
        @JvmField
        val EMPTY = RegularSet(emptyList())
    }
}
