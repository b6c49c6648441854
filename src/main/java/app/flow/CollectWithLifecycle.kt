package app.flow

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import flows.observeWhenStarted

/** Collects [flow] into [collector] while [owner] is at least started. */
fun <T> collectWithLifecycle(flow: Flow<T>, owner: LifecycleOwner, collector: suspend (T) -> Unit) =
    flow.observeWhenStarted(owner, collector)
