/*
 * Runs one folder search for the query and pushes its outcome into the view model's busy flag, UI
 * state, selected folder and folder stack. The search uses the current folder's id and the filter
 * preference. A failed or empty result ends early with a message. Otherwise the result is mapped
 * to a folder, given the current folder's id and name, and merged into the stack.
 */
package app.documents

import checks.isFailure
import com.branelor.bereaind.R
import ids.toIdOrDefault
import results.getOrThrow

class DocumentFolderLoader(
    val viewModel: DocumentsViewModel,
    val query: String,
) {
    suspend fun load() {
        val parentFolder = viewModel.folderLiveData.value
        val result = viewModel.searchDirectory.search(
            folderId = parentFolder?.id.toString(),
            query = query,
            shouldFilter = viewModel.sharedPreferencesManager.shouldFilter(),
        )

        // On failure, busy stays on only while the folder stack is still empty.
        if (result.isFailure()) {
            viewModel.isBusy.emit(viewModel.folderStack.value.isEmpty())
            viewModel.updateUiState(false, true, R.string.no_documents_error)
            return
        }

        if (result.data.documents.isEmpty() && result.data.folders.isEmpty()) {
            viewModel.isBusy.emit(true)
            viewModel.updateUiState(false, false, R.string.no_results_found)
            return
        }

        viewModel.updateUiState(false)

        // A selected folder id of -1 marks the root level.
        val isRootLevel = viewModel.selectedFolderId.value == -1L
        val currentFolders = viewModel.folderStack.value
        val selectedFolder = viewModel.mapper.toFolder(result.getOrThrow(), isRootLevel).apply {
            id = viewModel.folderLiveData.value?.id.toIdOrDefault()
            folderName = viewModel.folderLiveData.value?.folderName
        }

        // The id is read as -1 above and then reset to -2, so the next load treats the level as
        // root only if -1 is set again.
        viewModel.setSelectedFolderId(-2L)

        // For example, a root result with no documents and an empty stack keeps busy on.
        val shouldKeepLoading = selectedFolder.documents.isEmpty() && viewModel.folderStack.value.isEmpty()

        // Outside the root, busy is always cleared and the merge uses the stack captured before
        // mapping, whereas the root path re-reads the stack.
        if (!isRootLevel) {
            viewModel.isBusy.emit(false)
            viewModel.selectedFolder.emit(selectedFolder)
            val updatedDocumentFolders = viewModel.mergeFolder(currentFolders, selectedFolder)
            viewModel.folderStack.emit(updatedDocumentFolders)
            return
        }

        viewModel.isBusy.emit(shouldKeepLoading)
        viewModel.selectedFolder.emit(selectedFolder)

        val updatedDocumentFolders = viewModel.mergeFolder(viewModel.folderStack.value, selectedFolder)
        viewModel.folderStack.emit(updatedDocumentFolders)
    }
}
