package flowcollect

import androidx.lifecycle.LifecycleOwner
import flows.collector
import kotlinx.coroutines.flow.Flow

/** Collects this flow into [action] while [owner] is at least started. */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, action: suspend (T) -> Unit) = collector(owner, action)
