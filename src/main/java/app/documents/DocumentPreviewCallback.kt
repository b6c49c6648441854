/*
 * Acts as a one-argument callback for the preview fragment, with the mode chosen at construction
 * deciding how the value is read. In mode 0 it stores the action's document options on the
 * fragment, then either sends navigation to details or downloads on the IO dispatcher. In any
 * other mode it reads a download status and shows success, reports failure, or logs anything else.
 */
package app.documents

import actions.DocumentPreviewAction
import actions.DownloadDocumentAction
import actions.OpenDocumentAction
import android.app.DownloadManager
import androidx.lifecycle.lifecycleScope
import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import kotlinx.coroutines.launch
import app.logging.AppLogger

// Mode 0 handles document preview actions; any other mode handles download status updates.
class DocumentPreviewCallback(
    val fragment: DocumentPreviewFragment,
    val mode: Int,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (mode) {
            0 -> {
                // A value of any other type throws a ClassCastException, and the document is
                // stored before branching so later download status logs can name it.
                val action = value as DocumentPreviewAction
                fragment.selectedDocument = action.documentOptions
                when (action) {
                    is OpenDocumentAction -> fragment.viewModel.send(DocumentPreviewToDetailsAction(action.document.id.toString()))
                    is DownloadDocumentAction ->
                        fragment.viewLifecycleOwner.lifecycleScope.launch(fragment.dispatchersProvider.io) {
                            downloadDocument(fragment)
                        }
                }
                return Unit
            }

            else -> {
                // The value must be an Int status, and anything else fails the cast.
                val status = value as Int
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        fragment.viewModel.showSuccess(R.string.success_file_download)
                    }

                    DownloadManager.STATUS_FAILED -> {
                        // The name comes from the document stored by the last mode 0 action.
                        AppLogger.error("Cant download file: ${fragment.selectedDocument.name}")
                        fragment.viewModel.fail(R.string.cant_download_file)
                    }

                    else -> AppLogger.debug("Current Download Status: $status")
                }
                return Unit
            }
        }
    }
}
