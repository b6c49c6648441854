package events

/** The one-shot event wrapper under the name the chat coroutines use. */
typealias SessionWrapper<T> = core.Event<T>
