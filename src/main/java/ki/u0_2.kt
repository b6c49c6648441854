package ki

import kotlin.coroutines.CoroutineContext

/** Coroutine-context helper under the shrunk name the code uses. */
object u0_2 {

    /** [first] plus [second]; an element of [second] replaces one of the same key in [first]. */
    @JvmStatic
    fun B(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second
}
