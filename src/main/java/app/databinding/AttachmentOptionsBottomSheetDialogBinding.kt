/*
 * Inflates the attachment options sheet's layout and looks up its views once, when the binding is
 * built, so callers read them as plain fields; the private constructor leaves inflate as the only
 * way to build one.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.branelor.bereaind.R

/** The views of a chat attachment's options sheet (layout attachment_options_bottom_sheet_dialog). */
class AttachmentOptionsBottomSheetDialogBinding private constructor(val root: LinearLayout) {
    /**
     * Each lookup runs at construction, and an id missing from the layout fails there, not at a
     * later use of the field.
     */
    val tvDetails: TextView = root.findViewById(R.id.tv_details)
    val btnPreviewAttachment: TextView = root.findViewById(R.id.btn_preview_attachment)
    val btnDownloadAttachment: TextView = root.findViewById(R.id.btn_download_attachment)
    val btnReportAttachment: TextView = root.findViewById(R.id.btn_report_attachment)
    val btnReportAttachmentDisabled: TextView = root.findViewById(R.id.btn_report_attachment_disabled)
    val btnRemoveFlag: TextView = root.findViewById(R.id.btn_remove_flag)

    companion object {
        // With attachToParent true, LayoutInflater returns the parent rather than the sheet, so
        // the cast and each lookup then act on the parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AttachmentOptionsBottomSheetDialogBinding(
                inflater.inflate(R.layout.attachment_options_bottom_sheet_dialog, parent, attachToParent) as LinearLayout
            )
    }
}
