package app.models

/** The section screens a section update is meant for. */
enum class EventsTab { NEWS, EVENTS }

/** A section's title and the categories its filter offers, for the screen of [tab]. */
data class EventsUpdate(val tab: EventsTab, val title: String, val items: List<String>)
