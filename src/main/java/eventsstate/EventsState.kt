package eventsstate

/** The category the events filter has chosen. */
data class EventsFilterState(val categoryId: String?) {
    /** The same category, under the name the dining filter reads. */
    val id: String? get() = categoryId
}

/** The section screens a section update is meant for. */
enum class EventsTab { NEWS, EVENTS, LIVE_FEED, DINING }

/** A section's title and the categories its filter offers ([list]), for the screen of [tab]. */
data class EventsUpdate(val tab: EventsTab, val title: String, val list: List<String>) {
    /** The same list, under the name the live feed and dining screens read. */
    val items: List<String> get() = list
}
