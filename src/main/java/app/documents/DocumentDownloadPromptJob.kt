/*
 * Puts the documents screen into its download prompt state by setting only the download label.
 */
package app.documents

import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.DocumentsFragment

class DocumentDownloadPromptJob(private val fragment: DocumentsFragment) {
    suspend fun execute() {
        fragment.documentsViewModel.updateUiState(label = R.string.document_download)
    }
}
