/*
 * Inflates the row for an image waiting in the sender box and finds its preview image and delete
 * view once, when inflate builds the binding.
 */
package com.branelor.bereaind.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.branelor.bereaind.R

/** The views of an image waiting in the sender box (layout image_attachment_list_item). */
class ImageAttachmentListItemBinding private constructor(val root: View) {
    val imageViewAttachment: ImageView = root.findViewById(R.id.image_view_attachment)
    /**
     * A plain View, so only View members such as a click listener are reachable through it.
     */
    val bDeleteAttachment: View = root.findViewById(R.id.b_delete_attachment)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ImageAttachmentListItemBinding(
                inflater.inflate(R.layout.image_attachment_list_item, parent, attachToParent)
            )
    }
}
