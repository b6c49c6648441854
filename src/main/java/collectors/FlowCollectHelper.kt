package collectors

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import pm.collect

object FlowCollectHelper {
    /** Collects [flow] into [action] while [owner] is at least started; collection ends with [owner]. */
    fun <T> collectOnLifecycle(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) =
        flow.collect(owner, action)
}
