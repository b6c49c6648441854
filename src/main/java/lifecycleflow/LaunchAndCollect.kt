package lifecycleflow

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

/** Collects this flow into [action] while [owner] is at least started. */
fun <T> Flow<T>.launchAndCollect(owner: LifecycleOwner, action: suspend (T) -> Unit) =
    FlowCollectHelper.launchAndCollect(this, owner, action)
