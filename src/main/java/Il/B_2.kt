package Il

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Coroutine builders under the shrunk name the code uses: `b(d())` is
 * `CoroutineScope(SupervisorJob())`, so one failing child does not cancel its siblings.
 */
object B_2 {

    @JvmStatic
    fun b(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun d(): CompletableJob = SupervisorJob()

    /** `scope.launch(block)` with the default context and start. */
    @JvmStatic
    fun B(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /**
     * `scope.launch(context, start, block)`, as the compiler's default-argument form: bit 1 of
     * [mask] means [context] was left out, bit 2 that [start] was.
     */
    @JvmStatic
    fun u(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = scope.launch(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block,
    )
}
