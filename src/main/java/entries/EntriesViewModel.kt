package entries

import app.chat.thread.StateReducerViewModel

/** One entry of a list; hidden entries ([isVisible] false) are never shown. */
data class Entry(val id: Int, val title: String, val isVisible: Boolean)

class LoadingChanged(val isLoading: Boolean)

class EntriesLoaded(val entries: List<Entry>)

/** An entry was picked; null clears the pick. */
class EntrySelected(val entry: Entry?)

/** The list's entries, whether they are loading, and the picked entry's id (0: none). */
data class EntriesState(
    val isLoading: Boolean = false,
    val entries: List<Entry> = emptyList(),
    val selectedId: Int = 0,
)

class EntriesViewModel : StateReducerViewModel<EntriesState>(EntriesState()) {

    override fun caseOf(event: Any): Int? = when (event) {
        is LoadingChanged -> 19
        is EntriesLoaded -> 20
        is EntrySelected -> 21
        else -> null
    }
}
