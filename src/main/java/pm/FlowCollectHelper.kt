package pm

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

object FlowCollectHelper {
    /** Collects [flow] into [action] while [owner] is at least started. */
    fun <T> collectIn(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) = flow.collect(owner, action)

    /** The navigation controller of [fragment]'s screen. */
    fun navController(fragment: androidx.fragment.app.Fragment) =
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
}
