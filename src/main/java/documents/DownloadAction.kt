package documents

/** The download of a document, as the documents sheet's permission callback asks for it. */
typealias DownloadAction = actions.DownloadDocumentAction
