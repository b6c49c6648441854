package extensions

import androidx.lifecycle.repeatOnLifecycle
import flows.DataFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import lifecycle.LifeState
import lifecycle.LifecycleHost
import kotlin.coroutines.Continuation

/**
 * Collects [flow] into [observer] while [owner] is at least in [state], starting again each time
 * it gets back there. With [latest], a new value cancels the observer still busy with the last.
 * [completion] is the caller's continuation slot (null: the block is started fresh).
 */
class CollectOnLifecycle(
    private val owner: LifecycleHost,
    private val state: LifeState,
    private val latest: Boolean,
    private val flow: DataFlow,
    private val observer: suspend (Any?) -> Unit,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(state) {
            if (latest) {
                flow.collectLatest { observer(it) }
            } else {
                flow.collect { observer(it) }
            }
        }
    }
}
