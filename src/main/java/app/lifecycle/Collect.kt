package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import pm.collect as collectWhenStarted

/** Collects [flow] into [action] while [owner] is at least started. */
fun <T> collect(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) =
    flow.collectWhenStarted(owner, action)
