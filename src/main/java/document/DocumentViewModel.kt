package document

import app.chat.thread.StateReducerViewModel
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

data class DocumentState(val title: String = "", val content: DocumentContent? = null)

class DocumentViewModel : StateReducerViewModel<DocumentState>(DocumentState()) {

    override fun caseOf(event: Any): Int? = when (event) {
        is DocumentLoaded -> 22
        is PageChanged -> 23
        is LinkOpened -> 24
        else -> null
    }
}
