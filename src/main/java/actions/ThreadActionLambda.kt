package actions

/** Passes the action it is given on to [sink], the thread screen's action callback. */
class ThreadActionLambda(
    @JvmField val kind: Int,
    private val sink: ul.k_2<*, *>,
) : ul.k_2<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(action: Any?) {
        (sink as (Any?) -> Any?)(action)
    }
}
