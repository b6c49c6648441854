package lifecycle

import androidx.lifecycle.lifecycleScope

typealias LifecycleHost = androidx.lifecycle.LifecycleOwner

typealias LifeState = androidx.lifecycle.Lifecycle.State

/** A view model store owner that supplies default creation extras. */
typealias DefaultsProvider = androidx.lifecycle.HasDefaultViewModelProviderFactory

object LifecycleScopes {
    @JvmStatic
    fun scopeOf(owner: LifecycleHost): kotlinx.coroutines.CoroutineScope = owner.lifecycleScope
}
