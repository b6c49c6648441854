/*
 * Reacts to a download manager status code. A successful or failed download updates the documents
 * UI state with a message, and any other status is only logged.
 */
package app.documents

import android.app.DownloadManager
import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.DocumentsFragment

class DocumentDownloadJob(private val downloadStatus: Int, private val fragment: DocumentsFragment) {
    suspend fun execute() {
        when (downloadStatus) {
            DownloadManager.STATUS_SUCCESSFUL -> {
                fragment.documentsViewModel.updateUiState(false, label = R.string.success_file_download)
                // The download event is logged with the selected document's MIME type only when
                // the list's refresh flag is currently true.
                if (fragment.listViewModel.needsRefreshFlow.value) {
                    fragment.documentsViewModel.logFileDownloadEvent(fragment.selectedDocument.mimeType)
                }
            }
            DownloadManager.STATUS_FAILED -> {
                log.Logger.e("Cant download file: ${fragment.selectedDocument.name}")
                // Unlike the success branch, this passes true as the second argument, together
                // with the failure message.
                fragment.documentsViewModel.updateUiState(false, true, R.string.cant_download_file)
            }
            else -> log.Logger.d("Current Download Status: $downloadStatus")
        }
    }
}
