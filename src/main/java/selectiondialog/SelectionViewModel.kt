package selectiondialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branelor.core.ui.models.IdName
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The selection sheet's view model under the name the sheet uses. */
typealias AbstractSelectionViewModel = SelectionViewModel

/**
 * The state of a selection sheet: which entries are checked and how picking works. It belongs to
 * the screen that opened the sheet, so that screen reads the same selection; each sheet sets it up
 * again from its arguments.
 */
class SelectionViewModel : ViewModel() {
    /** Picking an entry replaces the selection instead of adding to it. */
    var isSingleSelection = false

    val singleChoice: Boolean get() = isSingleSelection

    /** The last checked entry can't be unchecked. */
    var isMinOneSelected = false

    var isSearchActive = false

    /** Accept saves through the sheet's callback, which ends the save. */
    var isSavingActive = false

    /** A save runs: the accept button waits for its outcome. */
    var isSaving = false

    val selected = Selection()

    val selectedItemsState: MutableStateFlow<List<IdName>> get() = selected.flow

    /** The entries a search narrowed the list to; nothing comes before a search. */
    val filteredItems = MutableSharedFlow<List<IdName>>()

    /** Confirmations the sheet asks for before a save: title and message string ids. */
    val dialogEvents = MutableSharedFlow<events.SessionWrapper<Pair<Int, Int>>>()

    /** A selection handed back to the opener. */
    val selectedItemIdsEvent = MutableLiveData<Any>()

    class Selection {
        val flow = MutableStateFlow<List<IdName>>(emptyList())
    }
}
