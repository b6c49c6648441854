package flows

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

object FlowCollectHelper {
    /** Collects [flow] into [action] while [owner] is at least started. */
    fun <T> collectWithLifecycle(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) =
        flow.observeWhenStarted(owner, action)
}
