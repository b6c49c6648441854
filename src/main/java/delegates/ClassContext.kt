package delegates

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

/**
 * A view model of [viewModelClass] kept by the owner [ownerProducer] gives, made on first use by
 * that owner's own factory.
 */
class ClassContext<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Lazy<VM> {
    private var cached: VM? = null

    override val value: VM
        get() = cached ?: ViewModelProvider(ownerProducer())[viewModelClass.java].also { cached = it }

    override fun isInitialized(): Boolean = cached != null
}
