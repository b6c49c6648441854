package app.documents

/** The details view model under the name its loader uses. */
typealias DocumentDetailsViewModel = documents.DocumentDetailsViewModel
