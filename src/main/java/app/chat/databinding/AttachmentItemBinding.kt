/*
 * Looks up the views of a document attachment row once, so a holder reads the file icon, name,
 * time, options button and flag mark as fields. The constructor is private, so rows are built only
 * through inflate. It inflates message_document_attachment_list_item, and that root must be a
 * ViewGroup or the cast throws.
 */
package app.chat.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.TimeAgo

/** The views of a message's document attachment (layout message_document_attachment_list_item). */
class AttachmentItemBinding private constructor(val root: ViewGroup) {
    /**
     * An id missing from the layout makes its non-null property throw at construction.
     */
    val container: View = root.findViewById(R.id.container)
    val card: CardView = root.findViewById(R.id.card)
    val ivFileType: ImageView = root.findViewById(R.id.iv_file_type)
    val tvFileName: TextView = root.findViewById(R.id.tv_file_name)
    val timestamp: TimeAgo = root.findViewById(R.id.timestamp)
    val bOptions: View = root.findViewById(R.id.b_options)
    val ivFlaggedIcon: ImageView = root.findViewById(R.id.iv_flagged_icon)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AttachmentItemBinding(inflater.inflate(R.layout.message_document_attachment_list_item, parent, attachToParent) as ViewGroup)
    }
}
