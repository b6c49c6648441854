package eventsstate

/** The category the events filter has chosen. */
data class EventsFilterState(val categoryId: String?) {
    /** The same category, under the name the dining filter reads. */
    val id: String? get() = categoryId
}

/** The section screens a section update is meant for. */
enum class EventsTab { NEWS, EVENTS, LIVE_FEED, DINING }

/**
 * A section's update: its title, the categories its filter offers ([list]) and its [icon] (a
 * feature name or an image URL), for the screen of [tab] (null: a section whose screen reads none).
 */
data class EventsUpdate(val tab: EventsTab?, val title: String, val list: List<String>, val icon: String = "") {
    /** The same list, under the name the live feed and dining screens read. */
    val items: List<String> get() = list
}
