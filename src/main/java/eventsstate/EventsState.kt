package eventsstate

/** The category the events filter has chosen. */
data class EventsFilterState(val categoryId: String?)

/** The section screens a section update is meant for. */
enum class EventsTab { NEWS, EVENTS, LIVE_FEED }

/** A section's title and the categories its filter offers ([list]), for the screen of [tab]. */
data class EventsUpdate(val tab: EventsTab, val title: String, val list: List<String>)
