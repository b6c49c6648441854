package files

/** The files service's calls under the name the app's wiring builds them by. */
typealias FilesUploadApi = api.AttachmentsApi
