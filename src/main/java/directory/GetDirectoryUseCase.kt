package directory

import domain.DomainResult

/**
 * Fetches a documents listing: the root when [fetch]'s id is null, else that folder. Without a
 * session ([isLoggedIn] false) only public documents are asked for.
 */
class GetDirectoryUseCase(private val api: DocumentsApi) {
    suspend fun fetch(classId: String?, isLoggedIn: Boolean): DomainResult<DocumentDirectory> =
        resultOf {
            if (classId == null) api.getRoot(!isLoggedIn) else api.getFolder(classId, !isLoggedIn)
        }

    /** One document, for its details screen. */
    suspend fun getDocument(documentId: String): DomainResult<DocumentModel> =
        resultOf { api.getDocument(documentId) }
}

/** Runs a platform call, turning an HTTP or network failure into [DomainResult.Error]. */
internal suspend fun <T> resultOf(call: suspend () -> T): DomainResult<T> =
    try {
        DomainResult.Success(call())
    } catch (e: retrofit2.HttpException) {
        DomainResult.Error(e)
    } catch (e: java.io.IOException) {
        DomainResult.Error(e)
    }
