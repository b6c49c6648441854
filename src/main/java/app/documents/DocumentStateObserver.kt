/*
 * Turns each documents view state into feedback for the user, choosing by the error flag, the busy
 * flag and the label. Errors show a toolbar message or an error view, busy states rewrite the
 * title, and finished states show a snackbar. Delete results name whether the selected document is
 * a folder or a file. After that step, the list's loaded flag may be updated from the state's
 * loading flag.
 */
package app.documents

import app.ui.forms.FormQuestionBinding
import files.FileType
import android.widget.TextView
import app.ui.helpers.showError
import app.ui.helpers.showMessage
import app.ui.helpers.showSnackBar
import com.branelor.bereaind.R
import com.branelor.core.ui.ViewState
import com.branelor.materials.documents.ui.DocumentsFragment

class DocumentStateObserver(
    private val binding: FormQuestionBinding,
    private val fragment: DocumentsFragment,
) {
    suspend fun emit(state: ViewState) {
        val vm = fragment.documentsViewModel
        // An error is reported only while the view model is not busy. During a busy phase every
        // state, error or not, goes to the title instead.
        if (state.isError && !vm.isBusyFlow.value) {
            if (state.label == R.string.error_delete_document) {
                // The MIME type of the selected document decides between folder and file, so the
                // selected document must be set before a delete result arrives.
                val typeLabel = if (FileType.FOLDER.matches(fragment.selectedDocument.mimeType)) {
                    R.string.document_folder
                } else R.string.document_file
                val type = fragment.getString(typeLabel)
                log.Logger.d("Current $type = :${fragment.selectedDocument}")
                binding.toolbar.showMessage(
                    fragment.getString(
                        R.string.error_delete_document,
                        type,
                        fragment.selectedDocument.name
                    )
                )
            } else {
                showError(state.label, binding.root)
            }
        } else if (vm.isBusyFlow.value) {
            (binding.titleView as TextView).text = fragment.requireContext().getString(state.label)
        } else if (!state.isLoading && state.label != R.string.loading_progress) {
            if (state.label == R.string.successful_delete_document) {
                val typeLabel = if (FileType.FOLDER.matches(fragment.selectedDocument.mimeType)) {
                    R.string.document_folder
                } else R.string.document_file
                val type = fragment.getString(typeLabel)
                log.Logger.d("Current $type = :${fragment.selectedDocument}")
                binding.toolbar.showSnackBar(
                    fragment.getString(
                        R.string.successful_delete_document,
                        type,
                        fragment.selectedDocument.name
                    )
                )
            } else {
                binding.root.showSnackBar(state.label)
            }
        }
        vm.folderStackFlow.value.let {
            // This runs for every state, whichever branch above was taken. The loaded flag becomes
            // the opposite of isLoading when the folder stack is empty or when cm.d_2.y returns
            // true for it.
            if (cm.d_2.y(it) || it.isEmpty()) fragment.listViewModel.setLoaded(!state.isLoading)
        }
    }
}
