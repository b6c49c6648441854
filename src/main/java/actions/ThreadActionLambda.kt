package actions

/**
 * Passes what it is given (a class thread's tapped participant) on to [sink], the participant
 * selector's event callback.
 */
class ThreadActionLambda(
    @JvmField val kind: Int,
    private val sink: ul.k_2<*, *>,
) : ul.k_2<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(action: Any?) {
        (sink as (Any?) -> Any?)(action)
    }
}
