/*
 * Wraps a documents-sheet view that is already inflated and holds its icon, name, size and action
 * views. Each view is looked up by id under the root once, at construction.
 */
package A9

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.branelor.bereaind.R

/** The views of the documents sheet (layout documents_interaction_dialog). */
class AttachmentItemBinding private constructor(val root: View) {
    /**
     * All lookups run in declaration order. An id missing from the layout makes findViewById
     * return null, and that fails on these non-null properties.
     */
    val ivFileIcon: ImageView = root.findViewById(R.id.iv_file_icon)
    val tvFileName: TextView = root.findViewById(R.id.tv_file_name)
    val tvFileSize: TextView = root.findViewById(R.id.tv_file_size)
    val btnOpenLink: View = root.findViewById(R.id.btn_open_link)
    val copyLinkBtn: View = root.findViewById(R.id.copy_link_btn)
    val downloadBtn: View = root.findViewById(R.id.download_btn)
    val shareFileBtn: View = root.findViewById(R.id.share_file_btn)
    val viewDetailsBtn: View = root.findViewById(R.id.view_details_btn)

    companion object {
        // Does not inflate; the caller passes a view already built from the sheet's layout.
        fun bind(view: View) = AttachmentItemBinding(view)
    }
}
