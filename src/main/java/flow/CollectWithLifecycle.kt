package flow

import androidx.lifecycle.LifecycleOwner
import flows.observeWhenStarted
import kotlinx.coroutines.flow.Flow

/** Collects the flow into [action] while [owner] is at least started. */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, action: suspend (T) -> Unit) =
    observeWhenStarted(owner, action)
