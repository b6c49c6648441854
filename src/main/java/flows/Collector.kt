package flows

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

/** Collects this flow into [action] while [owner] is at least started. */
fun <T> Flow<T>.collector(owner: LifecycleOwner, action: suspend (T) -> Unit) =
    FlowCollectHelper.collectWithLifecycle(this, owner, action)
