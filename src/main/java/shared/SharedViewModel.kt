package shared

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The activity-wide view model the Rooms screens share. [onError] carries the failures that the
 * screens show in their error panels; a failure is kept for a collector that is not there yet.
 */
class SharedViewModel : ViewModel() {
    val onError = MutableSharedFlow<Throwable>(replay = 0, extraBufferCapacity = 1)
}
