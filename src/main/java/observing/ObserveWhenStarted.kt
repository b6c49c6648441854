package observing

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import flows.observeWhenStarted as collectWhenStarted

/** Collects [flow] into [action] while [owner] is at least started. */
fun <T> observeWhenStarted(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) =
    flow.collectWhenStarted(owner, action)
