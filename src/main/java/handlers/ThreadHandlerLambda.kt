package handlers

/**
 * Passes its three arguments (a tapped ward's participant), as a [Triple], to [sink], the
 * participant selector's event callback.
 */
class ThreadHandlerLambda(
    @JvmField val kind: Int,
    private val sink: ul.k_2<*, *>,
) : ul.o_2<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        (sink as (Any?) -> Any?)(Triple(p1, p2, p3))
    }
}
