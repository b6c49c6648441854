package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as startCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object CoroutineBuildersKt {
    /**
     * Starts [block] on [scope]. Bit 0 of [defaults] means no [context] was given (the scope's is
     * used), bit 1 means no [start] (start at once).
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int,
    ): Job = scope.startCoroutine(
        if ((defaults and 1) != 0 || context == null) EmptyCoroutineContext else context,
        if ((defaults and 2) != 0 || start == null) CoroutineStart.DEFAULT else start,
        block,
    )
}
