package app.util

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import flows.observeWhenStarted

/** Collects the flow into [block] while [owner] is at least started. */
fun <T> Flow<T>.collectFlow(owner: LifecycleOwner, block: suspend (T) -> Unit) = observeWhenStarted(owner, block)
