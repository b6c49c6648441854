/*
 * Inflates the row for a document waiting in the sender box and finds its icon, name, size and
 * delete views once, when built. Instances come only from inflate.
 */
package com.branelor.bereaind.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.branelor.bereaind.R

/** The views of a document waiting in the sender box (layout document_attachment_list_item). */
class DocumentAttachmentListItemBinding private constructor(val root: View) {
    val ivFileType: ImageView = root.findViewById(R.id.iv_file_type)
    val tvFileName: TextView = root.findViewById(R.id.tv_file_name)
    val tvFileSize: TextView = root.findViewById(R.id.tv_file_size)
    /**
     * Held as a plain View, so callers can reach only View members on it, such as a click
     * listener.
     */
    val bDeleteAttachment: View = root.findViewById(R.id.b_delete_attachment)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DocumentAttachmentListItemBinding(
                inflater.inflate(R.layout.document_attachment_list_item, parent, attachToParent)
            )
    }
}
