package observers

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import flows.observeWhenStarted as collectWhenStarted

/** Collects this flow into [block] while [owner] is at least started. */
fun <T> Flow<T>.observeWhenStarted(owner: LifecycleOwner, block: suspend (T) -> Unit) =
    collectWhenStarted(owner, block)
