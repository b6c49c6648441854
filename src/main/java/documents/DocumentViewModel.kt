package documents

import androidx.lifecycle.ViewModel
import app.ui.compose.ClassroomRecord
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds the record shown on the record screen. */
class DocumentViewModel(initial: ClassroomRecord) : ViewModel() {

    private val current = MutableStateFlow(initial)
    val state: StateFlow<ClassroomRecord> = current

    /** Takes an event from the screen: a record sent back replaces the one shown. */
    fun add(event: Any?) {
        if (event is ClassroomRecord) {
            current.value = event
        }
    }
}
