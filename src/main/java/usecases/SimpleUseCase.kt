package usecases

import directory.DocumentDirectory
import directory.DocumentsApi
import directory.resultOf
import domain.DomainResult

/** Searches the documents under a folder by name. */
class SimpleUseCase(private val api: DocumentsApi) {
    suspend fun search(folderId: String, query: String, shouldFilter: Boolean): DomainResult<DocumentDirectory> =
        resultOf { api.search(folderId, query, shouldFilter) }
}
