package uievents

/** The one-shot event wrapper under the name the events screen uses. */
typealias SessionWrapper<T> = core.Event<T>
