package app.ui.helpers

/** Where a request came from; its lowercased name is sent along as the "source" argument. */
enum class ScrollTarget {
    MENU,

    /** The top of a list, where its header is. */
    TOP_HEADER,
}
