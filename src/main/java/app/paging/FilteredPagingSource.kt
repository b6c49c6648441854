package app.paging

import androidx.paging.PagingSource

/** A filtered list's current page source, which a new filter invalidates. */
typealias FilteredPagingSource = PagingSource<*, *>

/** The filter a list's page sources load with, and the source loading now (the feed filters set both). */
class FilteredSourceFactory {
    var filterId: Long? = null
    var source: FilteredPagingSource? = null
}
