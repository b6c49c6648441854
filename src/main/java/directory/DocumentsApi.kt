package directory

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The platform's documents (materials) area: folders, their files, search and one document. */
interface DocumentsApi {
    /** The root listing; without a session only public documents are listed. */
    @GET("documents")
    suspend fun getRoot(@Query("public_only") publicOnly: Boolean): DocumentDirectory

    @GET("documents/folders/{folderId}")
    suspend fun getFolder(@Path("folderId") folderId: String, @Query("public_only") publicOnly: Boolean): DocumentDirectory

    /** Documents and folders under [folderId] whose name holds [query]. */
    @GET("documents/search")
    suspend fun search(
        @Query("folder_id") folderId: String,
        @Query("q") query: String,
        @Query("filter") filter: Boolean,
    ): DocumentDirectory

    @GET("documents/{documentId}")
    suspend fun getDocument(@Path("documentId") documentId: String): DocumentModel
}

/** A folder as the platform sends it: its own files and sub-folders. */
data class DocumentDirectory(
    val id: Long = -1L,
    val name: String? = null,
    val parentId: Long? = null,
    /** The folder's link on the platform. */
    val webUrl: String = "",
    val documents: List<DocumentModel> = emptyList(),
    val folders: List<FolderModel> = emptyList(),
)

data class FolderModel(val id: Long = 0L, val name: String = "", val itemsCount: Int = 0)

data class DocumentModel(
    val id: Long = 0L,
    val name: String = "",
    val mimeType: String? = null,
    val size: Long = 0L,
    val url: String = "",
    val webUrl: String = "",
    val downloadUrl: String = "",
    val createdAt: String = "",
    val groups: String? = null,
    val isFolder: Boolean = false,
    val ownerName: String? = null,
    val ownerEmail: String? = null,
    val ownerAvatar: String? = null,
)
