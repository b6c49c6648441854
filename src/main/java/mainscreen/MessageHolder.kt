package mainscreen

import core.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A message (string resource) for the main screen to show once; null before the first. */
class MessageHolder {
    private val current = MutableStateFlow<Event<Int>?>(null)

    val message: StateFlow<Event<Int>?> = current

    fun setMessage(messageRes: Int) {
        current.value = Event(messageRes)
    }
}
