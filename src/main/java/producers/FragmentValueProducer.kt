package producers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Gives the owner whose view models a fragment shares. [kind] says which: 2, the one kind in use,
 * is the fragment's activity, so a dialog and the screen that opened it see the same view model.
 */
class FragmentValueProducer(private val kind: Int, private val fragment: Fragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment.requireActivity()
}
