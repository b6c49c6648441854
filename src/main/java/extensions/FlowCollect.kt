package extensions

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import flows.observeWhenStarted as collectWhenStarted

/** Collects the flow into [action] while [owner] is at least started (the viewer's messages). */
fun <T> Flow<T>.collect(owner: LifecycleOwner, action: suspend (T) -> Unit) =
    collectWhenStarted(owner, action)
