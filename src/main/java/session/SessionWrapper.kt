package session

/** A one-time value, as the live feed's state collector names it. */
typealias SessionWrapper<T> = core.Event<T>
