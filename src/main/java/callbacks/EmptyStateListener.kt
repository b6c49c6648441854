package callbacks

/** Told whether a list screen's content came back empty. */
interface EmptyStateListener {
    fun onEmptyStateChanged(isEmpty: Boolean)
}
