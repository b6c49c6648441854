package shared

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The activity-wide view model the Rooms screens share. [onError] carries the failures that the
 * screens show in their error panels; a failure is kept for a collector that is not there yet.
 */
class SharedViewModel : ViewModel() {
    val onError = MutableSharedFlow<Throwable>(replay = 0, extraBufferCapacity = 1)

    /** The name of the class the Rooms screens show, as a stream row last picked it. */
    val className = MutableStateFlow("")

    fun setClassName(name: String) {
        className.value = name
    }
}
