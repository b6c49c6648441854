package collect

/** A read-only walk over a [RegularSet]'s items. */
class AnalyticsTracker(private val items: Iterator<Any?>) : Iterator<Any?> {
    override fun hasNext(): Boolean = items.hasNext()

    override fun next(): Any? = items.next()
}
