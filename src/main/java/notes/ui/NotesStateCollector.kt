/*
 * Reacts to paging load states and looks only at refresh. Loading with an empty snapshot swaps
 * second for third. NotLoading shows second and hides third. An error shows notes_error on the
 * root view.
 */
package notes.ui

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.branelor.bereaind.R
import com.branelor.pbis.behavior.ui.StudentNotesFragment
import extensions.showMessage

class NotesStateCollector(private val fragment: StudentNotesFragment) : suspend (CombinedLoadStates) -> Unit {

    override suspend fun invoke(loadStates: CombinedLoadStates) {
        when (loadStates.refresh) {
            is LoadState.Loading -> {
                // The progress only replaces the list while nothing has been loaded yet.
                if (fragment.adapter.snapshot().isEmpty()) {
                    fragment.binding.apply {
                        second.visibility = View.GONE
                        third.visibility = View.VISIBLE
                    }
                }
            }
            is LoadState.NotLoading -> {
                // This restores the list even when the earlier Loading state did not hide it.
                fragment.binding.apply {
                    second.visibility = View.VISIBLE
                    third.visibility = View.GONE
                }
            }
            is LoadState.Error -> {
                // Visibility is left unchanged here, so a view switched on during Loading stays
                // visible.
                fragment.binding.apply {
                    root.showMessage(fragment.getString(R.string.notes_error), true)
                }
            }
        }
    }
}
