package jobs

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Reads from the lazily resolved view model owner [owner]: [kind] 1 its view model store, 2 its
 * creation extras (none when it has no default factory).
 */
class SubmitEmailCoroutine(private val kind: Int, private val owner: Lazy<Any?>) : () -> Any {
    override fun invoke(): Any {
        val storeOwner = owner.value as ViewModelStoreOwner
        return when (kind) {
            1 -> storeOwner.viewModelStore
            else -> (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
