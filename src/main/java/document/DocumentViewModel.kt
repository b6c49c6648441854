package document

import app.chat.thread.StateReducerViewModel
import app.ui.compose.ClassroomRecord
import com.branelor.attachments.ui.models.AttachmentUI
import documents.DocumentAttachment
import files.FileType
import kotlinx.coroutines.flow.StateFlow
import pages.Page

/** A document to show, by [name]. */
data class Document(val name: String)

class DocumentLoaded(val document: Document)

/** The reader moved to [page]. */
class PageChanged(val page: Int)

/** A link in the document was opened. */
class LinkOpened(val url: String, val title: String)

/** What the document screen shows: its pages, or a web page opened from it. */
sealed interface DocumentContent

data class PagedContent(val pages: List<Page>?, val currentPage: Int = 0) : DocumentContent

data class WebContent(val url: String, val title: String) : DocumentContent

/**
 * The attached-file (record) screen's state: the record of [file] (the screen's "attachedFile"),
 * titled with the file's name once it is loaded. The screen's viewer hands its events to [add].
 */
class DocumentViewModel(file: AttachmentUI) : StateReducerViewModel<ClassroomRecord>(
    // As on the documents' preview, audio and video are a player's: the record's web view shows the rest.
    ClassroomRecord("", DocumentAttachment(file.url, file.fileType != FileType.AUDIO && file.fileType != FileType.VIDEO)),
) {
    val state: StateFlow<ClassroomRecord> get() = uiState

    init {
        sendEvent(DocumentLoaded(Document(file.name)))
    }

    fun add(event: Any?) {
        if (event != null) sendEvent(event)
    }

    override fun caseOf(event: Any): Int? = when (event) {
        is DocumentLoaded -> 22
        is PageChanged -> 23
        is LinkOpened -> 24
        else -> null
    }
}
