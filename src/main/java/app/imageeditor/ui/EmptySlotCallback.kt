package app.imageeditor.ui

/** The tap on the "add" slot at [position] of [adapter]; [kind] is 0, the only one built. */
class EmptySlotCallback(val adapter: ImageThumbnailAdapter, val position: Int, val kind: Int) : () -> Unit {
    override fun invoke() {
        adapter.listener?.onAddClick(position)
    }
}
