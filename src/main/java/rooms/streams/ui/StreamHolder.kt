package rooms.streams.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.listing.ListParams
import kotlinx.coroutines.CoroutineScope
import refresh.ClassSessionHolder
import refresh.ClassSessionRepository
import refresh.StreamType

/**
 * The class stream's state: the class session, the refresh events that reload the stream, the
 * channel subscription and the list source of the current class.
 */
class StreamHolder(
    val repository: ClassSessionRepository,
    val sessionHolder: ClassSessionHolder,
    val streamSource: StreamSource,
    val streamManager: StreamManager,
) : ViewModel() {
    val refreshEvents = MutableLiveData<StreamType>()
}

/** The real-time channels subscribed to, as (class id, channel) pairs. */
class StreamSource {
    val subscriptions = mutableListOf<Pair<String, String>>()

    fun subscribe(classId: String, channel: String, scope: CoroutineScope) {
        subscriptions += classId to channel
    }
}

/**
 * Builds the stream list's source for [currentClassId]; [observer] is the source in use, which a
 * class change invalidates.
 */
class StreamManager(
    val primary: Any?,
    val secondary: Any?,
    val scope: CoroutineScope,
    val config: Any?,
) {
    var currentClassId: String? = null
    var observer: ListParams? = null
}
