package viewmodels

import androidx.lifecycle.ViewModelStoreOwner
import runtime.ComposerImpl

/** The composition local (keyed by this object) that holds the screen's view model store owner. */
object LocalOwners {
    @JvmStatic
    fun current(composer: ComposerImpl): ViewModelStoreOwner? = composer.consume(LocalOwners) as ViewModelStoreOwner?
}
