package app.dispatch

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import flows.observeWhenStarted as collectWhenStarted

object LifecycleScopeHelper {
    /** The scope of [owner]'s lifecycle: its coroutines end when the lifecycle is destroyed. */
    fun lifecycleScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

    /** The scope of [viewModel]: its coroutines end when the view model is cleared. */
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** Collects [flow] into [action] while [owner] is at least started. */
    fun <T> observeWhenStarted(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) =
        flow.collectWhenStarted(owner, action)
}
