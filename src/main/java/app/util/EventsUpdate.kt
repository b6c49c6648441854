package app.util

/** A feature tile of the home screen; [icon] is a web address of its image, or a feature name. */
data class EventsUpdate(val icon: String)
