package extensions

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import flows.observeWhenStarted as collectWhenStarted

/** Collects the flow into [action] while [owner] is at least started. */
fun <T> Flow<T>.observeWhenStarted(owner: LifecycleOwner, action: suspend (T) -> Unit) =
    collectWhenStarted(owner, action)

/** The same collection as [observeWhenStarted], under the name the settings screens use. */
fun <T> Flow<T>.observeIn(owner: LifecycleOwner, action: suspend (T) -> Unit) =
    collectWhenStarted(owner, action)
