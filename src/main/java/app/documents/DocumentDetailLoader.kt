/*
 * Loads one document's details: emits a loading state, fetches the document from the repository,
 * and on error emits an error state and logs; otherwise it clears the state and emits the mapped
 * detail.
 */
package app.documents

import com.branelor.bereaind.R
import com.branelor.core.ui.ViewState
import app.logging.AppLogger
import results.isError
import results.orThrow

suspend fun loadDocumentDetail(viewModel: DocumentDetailsViewModel, documentId: String) {
  viewModel.state.emit(ViewState(isLoading = true))

  val response = viewModel.repository.getDocument(documentId)
  if (response.isError()) {
    viewModel.state.emit(ViewState(isError = true, label = R.string.no_documents_error))
    AppLogger.logError("Couldn't get Document :$documentId info")
    return
  }

  viewModel.state.emit(ViewState())

  val documentModel = response.orThrow()
  val detailsModel = viewModel.mapper.toDocumentDetail(documentModel)
  viewModel.detail.emit(detailsModel)
}
