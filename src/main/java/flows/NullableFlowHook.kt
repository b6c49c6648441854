package flows

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

/** Hands every value of this flow, null included, to [action] while [owner] is at least started. */
fun <T> Flow<T?>.hookWithNullableIntensityFlow(owner: LifecycleOwner, action: (T?) -> Unit) =
    observeWhenStarted(owner) { action(it) }
