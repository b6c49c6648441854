package app.documents

/** The preview's navigation to a document's details, under the name the preview's callback uses. */
typealias DocumentPreviewToDetailsAction = ActionDocumentPreviewFragmentToDocumentDetailsFragment
