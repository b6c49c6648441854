package app.filters

import app.listing.ListParams

/** A filtered list's state. */
class FilterHolder(val filterState: FilterState)

/**
 * The filters chosen for a list: the ids of [filterIds], the [query] typed, where the list comes
 * from ([source], [context]) and how its items are read ([resolver]). [params] holds the list
 * parameters last built from it.
 */
class FilterState(
    val filterIds: List<Long>,
    val resolver: Any?,
    val query: String?,
    val source: Any?,
    val context: Any?,
) {
    var params: ListParams? = null
}
