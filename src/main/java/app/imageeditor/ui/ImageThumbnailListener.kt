package app.imageeditor.ui

/** What the editor's thumbnail strip tells its screen. */
interface ImageThumbnailListener {
    /** A thumbnail was tapped. */
    fun onThumbnailClick(item: ImageEditItem)

    /** The trailing "add" slot at [position] was tapped. */
    fun onAddClick(position: Int)
}
