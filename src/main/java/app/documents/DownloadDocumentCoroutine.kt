/*
 * Starts a download of the preview fragment's selected document and then pushes a download message
 * into the fragment's ClassesViewModel state.
 */
package app.documents

import app.util.AppUtils
import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.DocumentPreviewFragment

class DownloadDocumentCoroutine(private val fragment: DocumentPreviewFragment) {

    suspend fun run() {
        // The receiver is registered before the download is queued, so the completion callback is
        // already in place.
        fragment.downloadFileManager.registerDownloadReceiver(
            fragment.requireContext()
        ) { fragment.onDownloadComplete() }
        fragment.downloadFileManager.downloadFile(
            fragment.requireContext(),
            fileName = AppUtils.sanitizeFileName(fragment.selectedDocument.name),
            fileUrl = fragment.selectedDocument.downloadUrl
        )

        ClassesViewModel.fetchClasses(
            fragment.viewModel,
            R.string.document_download,
            forceRefresh = true
        )
    }
}
