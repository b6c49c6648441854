package app.imageeditor.ui

import android.view.View
import layoutbinding.SimpleBinding
import recycler.BaseViewHolder
import viewbinding.MultiViewBinding

/** A thumbnail of [ImageThumbnailAdapter]: the row, its image and its missing-description warning. */
class ImageThumbnailViewHolder(view: View) : BaseViewHolder(view) {
    lateinit var binding: MultiViewBinding
}

/** The trailing "add" slot of [ImageThumbnailAdapter]. */
class EmptyItemViewHolder(view: View) : BaseViewHolder(view) {
    lateinit var binding: SimpleBinding
}
