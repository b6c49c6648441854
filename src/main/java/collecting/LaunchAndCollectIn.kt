package collecting

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import flows.observeWhenStarted

/** Collects [flow] into [action] while [owner] is at least started. */
fun <T> launchAndCollectIn(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) =
    flow.observeWhenStarted(owner, action)
