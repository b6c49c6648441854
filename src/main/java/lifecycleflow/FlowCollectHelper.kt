/*
 * Collects a flow only while a lifecycle owner is started, and starts collecting again each time
 * the owner comes back to started.
 */
package lifecycleflow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object FlowCollectHelper {
    /** Collects [flow] into [action] while [owner] is at least started. */
    fun <T> launchAndCollect(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) {
        owner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collecting block on stop and runs it anew on the next
            // start.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { action(it) } }
        }
    }
}
