package chooser

import android.view.MenuItem
import app.documents.DocumentPreviewCallback
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog

/**
 * The "more" item of the document preview's toolbar: the previewed document's options sheet, shown
 * by the preview, whose actions (details, download) the preview carries out.
 */
class ChooserListener(private val fragment: DocumentPreviewFragment) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val callback = DocumentPreviewCallback(fragment, 0)
        DocumentsBottomSheetDialog.newInstance(fragment.args.documentOptions) { callback(it) }
            .show(fragment.childFragmentManager, "document_options")
        return true
    }
}
