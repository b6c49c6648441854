package app.sync

import Bb.FragmentBinding
import P9.ThreadSource
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import com.branelor.media.formsv2.ui.FormsV2ListFragment

/**
 * The search box of the forms list: every change of its text starts a new search in the list's
 * view model; submitting only closes the keyboard, the search already ran while typing.
 */
class SyncHelper(
    private val fragment: FormsV2ListFragment,
    private val binding: FragmentBinding,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        // The provider hands out the fragment's own view model, the one `by viewModels()` made.
        ViewModelProvider(fragment)[ThreadSource::class.java].search(newText.orEmpty())
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.searchView.clearFocus()
        binding.rvFormsList.requestFocus()
        return true
    }
}
