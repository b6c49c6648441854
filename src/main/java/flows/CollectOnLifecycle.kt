package flows

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

/** Collects this flow into [action] while [owner] is at least started. */
fun <T> Flow<T>.collectOnLifecycle(owner: LifecycleOwner, action: suspend (T) -> Unit) = collector(owner, action)
