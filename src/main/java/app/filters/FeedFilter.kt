package app.filters

/** A category the live feed can be narrowed to. */
data class FeedFilter(val id: Long, val name: String)
