package feed

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.ui.helpers.showSnackbar
import bindings.LayoutBinding

/**
 * Shows the combined feed's state. Which part depends on the constructor called: binding first
 * shows the list (its rows, the empty text, a failure's message), fragment first shows the refresh
 * indicator and the school's name in the toolbar.
 */
class FeedStateObserver private constructor(
    private val kind: Int,
    private val binding: LayoutBinding,
    private val fragment: Fragment,
) : (Any?) -> Unit {
    constructor(binding: LayoutBinding, fragment: Fragment) : this(0, binding, fragment)
    constructor(fragment: Fragment, binding: LayoutBinding) : this(1, binding, fragment)

    override fun invoke(value: Any?) {
        val state = value as FeedUiState
        when (kind) {
            0 -> {
                (binding.recyclerView.adapter as FeedAdapter?)?.submitList(state.items)
                binding.recyclerView.isVisible = state.items.isNotEmpty()
                binding.noPosts.isVisible = !state.isRefreshing && state.errorRes == null && state.items.isEmpty()
                state.errorRes?.let { fragment.view?.showSnackbar(it, false) }
            }
            else -> {
                binding.swipeRefreshLayout.isRefreshing = state.isRefreshing
                binding.toolbar.title = state.schoolName
            }
        }
    }
}
