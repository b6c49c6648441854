package actions

import com.branelor.materials.documents.ui.models.DocumentOptions

/** What the user asked to do with a document from its sheet: each action carries the document. */
abstract class DocumentPreviewAction(val documentOptions: DocumentOptions)

/** Open the document (from the preview: show its details). */
class OpenDocumentAction(val document: DocumentOptions) : DocumentPreviewAction(document)

/** Download the document to the device. */
class DownloadDocumentAction(val document: DocumentOptions) : DocumentPreviewAction(document)

/** Show the document's details screen. */
class ShowDocumentDetailsAction(val document: DocumentOptions) : DocumentPreviewAction(document)
