package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory

/**
 * The factory of a fragment's view model ([kind] 0): the lazily resolved owner's own default
 * factory, else the fragment's.
 */
class ViewModelInitializer(private val kind: Int, private val fragment: Fragment, private val owner: Lazy<Any?>) :
    () -> Any {
    override fun invoke(): Any =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
