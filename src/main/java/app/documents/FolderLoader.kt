/*
 * Opens one folder by id. It shows loading and fetches the folder. On an error, it shows a
 * cannot-load message and flags busy only when the stack is empty. On success, it selects the
 * folder's id, merges it onto the stack, clears busy, and emits the folder as selected.
 */
package app.documents

import com.branelor.bereaind.R
import results.isError
import results.orThrow

suspend fun loadFolder(viewModel: DocumentsViewModel, folderId: Long) {
  viewModel.showLoading()

  val response = viewModel.getDirectory.fetch(folderId.toString(), viewModel.sharedPreferencesManager.isLoggedIn())
  if (response.isError()) {
    viewModel.updateUiState(isLoading = false, showDefaultMessage = true, label = R.string.cant_load_now)
    viewModel.isBusy.emit(viewModel.folderStack.value.isEmpty())
    return
  }

  viewModel.showLoading(isEnable = false, 0)

  val oldFolderStack = viewModel.folderStack.value
  val nextFolder = viewModel.mapper.toDocumentFolder(response.orThrow(), false)
  viewModel.setSelectedFolderId(nextFolder.id)
  val newFolderStack = viewModel.mergeFolder(oldFolderStack, nextFolder)
  viewModel.folderStack.emit(newFolderStack)
  viewModel.isBusy.emit(false)

  viewModel.selectedFolder.emit(nextFolder)
}
