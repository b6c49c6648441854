package pages

/** One page of a paged document, shown from [url]. */
data class Page(val url: String)
