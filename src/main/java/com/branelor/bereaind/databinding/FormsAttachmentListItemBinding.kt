/*
 * Inflates a form answer's attachment row and finds its file type icon, name, size and delete
 * views once, when inflate builds the binding.
 */
package com.branelor.bereaind.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.branelor.bereaind.R

/** A file attached to a form answer (res/layout/forms_attachment_list_item.xml). */
class FormsAttachmentListItemBinding private constructor(val root: View) {
    val ivFileType: ImageView = root.findViewById(R.id.iv_file_type)
    val tvFileName: TextView = root.findViewById(R.id.tv_file_name)
    val tvFileSize: TextView = root.findViewById(R.id.tv_file_size)
    val bDeleteAttachment: View = root.findViewById(R.id.b_delete_attachment)

    companion object {
        // The field lookups run in the constructor, right after this inflation, so each view is
        // found once per row.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FormsAttachmentListItemBinding(inflater.inflate(R.layout.forms_attachment_list_item, parent, attachToParent))
    }
}
