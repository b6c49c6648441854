package app.ui.helpers

/** The one-shot event wrapper under the name the main screen's collectors use. */
typealias SessionWrapper<T> = core.Event<T>
