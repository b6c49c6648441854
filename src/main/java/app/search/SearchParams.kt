package app.search

/** A search of [text] in [dataSource], its results mapped by [mappers]. */
data class SearchParams(val dataSource: Any?, val mappers: Any?, val text: String)

/** A search field's state; [result] holds the search last built from it. */
class SearchState(val dataSource: Any?, val mappers: Any?, var text: String) {
    var result: SearchParams? = null
}
