package ui.pager

/** What a kind-0 PageChangeDispatcher refreshes when its pager's scroll state changes. */
interface PagerCallbackTarget {
    fun update(animate: Boolean)
}
