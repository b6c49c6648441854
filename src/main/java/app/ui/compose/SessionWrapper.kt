package app.ui.compose

/** The one-shot event wrapper ([core.Event]) under the name the merged callbacks cast to. */
typealias SessionWrapper = core.Event<Any?>
