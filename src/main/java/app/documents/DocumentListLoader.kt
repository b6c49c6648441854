/*
 * Loads the root document directory into the view model's folder stack. It returns early when
 * folders are already loaded and no refresh is forced. Otherwise it clears the stack and fetches
 * the root. On an error or an empty result, it flags busy and shows the default message. A root
 * with content is mapped, named "Home" when its name is empty, merged onto the stack, and
 * selected.
 */
package app.documents

import com.branelor.bereaind.R
import results.isError
import results.orThrow

suspend fun loadDocuments(viewModel: DocumentsViewModel, forceRefresh: Boolean, showLoading: Boolean) {
  // Keep the already loaded folders unless a refresh is forced
  if (viewModel.folderStack.value.isNotEmpty() && forceRefresh.not()) {
    return
  }

  viewModel.folderStack.emit(emptyList())
  viewModel.showLoading(isEnable = showLoading)

  val response = viewModel.getDirectory.fetch(classId = null, viewModel.sharedPreferencesManager.isLoggedIn())
  if (response.isError()) {
    viewModel.isBusy.emit(viewModel.folderStack.value.isEmpty())

    viewModel.updateUiState(isLoading = false, showDefaultMessage = true, label = R.string.no_documents_error)
    return
  }

  val allDocsFolder = response.orThrow()
  if (allDocsFolder.documents.isEmpty() && allDocsFolder.folders.isEmpty()) {
    viewModel.isBusy.emit(true)

    viewModel.updateUiState(isLoading = false, showDefaultMessage = true, label = R.string.no_documents_error)
    return
  }

  val nextFolder = viewModel.mapper.toDocumentFolder(allDocsFolder, true)
  if (nextFolder.folderName?.isEmpty() == true) {
    nextFolder.folderName = "Home"
  }
  // The root selection uses id -1 rather than the mapped folder's id, unlike loadFolder, which
  // uses nextFolder.id.
  viewModel.setSelectedFolderId(-1L)
  if (nextFolder.documents.isEmpty() && viewModel.folderStack.value.isEmpty()) {
    viewModel.isBusy.emit(true)
  } else {
    viewModel.isBusy.emit(false)
  }

  val beforeShowingFolderStack = viewModel.folderStack.value
  val currentFolderStack = viewModel.mergeFolder(beforeShowingFolderStack, nextFolder)
  viewModel.folderStack.emit(currentFolderStack)

  viewModel.selectedFolder.emit(nextFolder)

  // Hiding the loading
  viewModel.showLoading(isEnable = false)
}
