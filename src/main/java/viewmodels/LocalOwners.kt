@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package viewmodels

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

/** The screen's view model store owner: the one the composition's view hangs under. */
object LocalOwners {
    @JvmStatic
    fun current(composer: Composer): ViewModelStoreOwner? = composer.consume(LocalView).findViewTreeViewModelStoreOwner()
}
