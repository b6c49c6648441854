package staff

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Hands a search view's query to a screen once typing pauses. */
object QueryTextObserver {
    private const val DEBOUNCE_MS = 300L

    /**
     * Calls [onQuery] with the query text 300 ms after the last change (at once on submit), in
     * [lifecycle]'s scope, so no call comes after the screen is destroyed.
     */
    fun observeQueryText(searchView: SearchView, lifecycle: Lifecycle, onQuery: (String) -> Unit) {
        var pending: Job? = null
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                pending?.cancel()
                onQuery(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                pending?.cancel()
                pending = lifecycle.coroutineScope.launch {
                    delay(DEBOUNCE_MS)
                    onQuery(newText)
                }
                return true
            }
        })
    }
}
