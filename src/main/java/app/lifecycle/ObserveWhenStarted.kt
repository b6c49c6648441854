package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import flows.observeWhenStarted as collectWhenStarted

/** Collects [flow] into [block] while [owner] is at least started (the report screen's form). */
fun <T> observeWhenStarted(flow: Flow<T>, owner: LifecycleOwner, block: suspend (T) -> Unit) =
    flow.collectWhenStarted(owner, block)
