package eventflow

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import lifecycleflow.launchAndCollect

/** Hands each event of this flow to [action] while [owner] is at least started. */
fun <T> Flow<T>.collectEvents(owner: LifecycleOwner, action: suspend (T) -> Unit) =
    launchAndCollect(owner, action)
