package app.events

/** The state of sending an assignment question: [loading] while it is on its way, [failed] after an error. */
data class SessionWrapper(val loading: Boolean, val failed: Boolean)
