package documents

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.documents.loadDocumentDetail
import app.ui.helpers.BaseViewModel
import com.branelor.core.ui.ViewState
import com.branelor.materials.documents.ui.models.DocumentDetail
import directory.GetDirectoryUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mappers.DocumentsMapper

/**
 * One document's details: [detail] is null until loaded; [state] says whether it is loading or
 * failed. The document is the one in the screen's "documentId" argument; it loads at once.
 */
class DocumentDetailsViewModel(
    val repository: GetDirectoryUseCase,
    val mapper: DocumentsMapper,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    private val documentId: String = savedStateHandle.get<String>("documentId").orEmpty()

    val state = MutableStateFlow(ViewState())

    val detail = MutableStateFlow<DocumentDetail?>(null)

    init {
        refresh()
    }

    /** Loads the document again. */
    fun refresh() {
        viewModelScope.launch { loadDocumentDetail(this@DocumentDetailsViewModel, documentId) }
    }
}
