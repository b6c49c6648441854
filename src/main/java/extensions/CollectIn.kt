package extensions

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import flows.observeWhenStarted as collectWhenStarted

/** Collects the flow into [action] while [owner] is at least started. */
fun <T> Flow<T>.collectIn(owner: LifecycleOwner, action: suspend (T) -> Unit) =
    collectWhenStarted(owner, action)

/** The same collection, with the flow passed first (the chat screens' form). */
@JvmName("collectFlowIn")
fun <T> collectIn(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) =
    flow.collectWhenStarted(owner, action)
