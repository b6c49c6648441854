package events

import androidx.lifecycle.Observer
import core.Event

/** Observes one-shot events: [onEvent] runs with each event's content the first time it is seen. */
class ObserverWrapper<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}
