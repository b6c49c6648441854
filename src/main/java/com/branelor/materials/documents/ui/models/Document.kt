package com.branelor.materials.documents.ui.models

/**
 * A row of the documents list: a [DocumentFile] or a [DocumentFolder]. [childFile] marks a row
 * inside an opened folder and [parentFolder] a row whose folder has a parent (both draw the
 * inner-row marker).
 */
sealed class Document {
    abstract val name: String
    abstract val childFile: Boolean
    abstract val parentFolder: Boolean
}

/** A file of a folder, as the list shows it; [fileExtension] may also be a MIME type. */
data class DocumentFile(
    val id: Long = 0L,
    override val name: String = "",
    val fileExtension: String = "",
    val mimeType: String? = null,
    val fileSize: String = "",
    val url: String = "",
    val webUrl: String = "",
    val downloadUrl: String = "",
    override val childFile: Boolean = false,
    override val parentFolder: Boolean = false,
) : Document()

/**
 * A folder with what it holds: [documents] are the rows shown when it is open (its folders, then
 * its files). [id] -1 is the root listing. [rootDirectory] marks a folder of the root. [webUrl] is
 * an opened folder's link.
 */
data class DocumentFolder(
    var id: Long = -1L,
    var folderName: String? = null,
    val documents: List<Document> = emptyList(),
    val itemsCount: Int = 0,
    override val childFile: Boolean = false,
    override val parentFolder: Boolean = false,
    val rootDirectory: Boolean = false,
    val webUrl: String = "",
) : Document() {
    val folderId: Long get() = id

    override val name: String get() = folderName.orEmpty()
}

/** Who added a document. */
data class DocumentOwner(val name: String? = null, val email: String? = null, val avatar: String? = null)

/** One document's details, as the details screen shows them. */
data class DocumentDetail(
    val id: Long = 0L,
    val name: String = "",
    val mimeType: String? = null,
    val isFolder: Boolean = false,
    val size: String = "",
    val createdAt: String = "",
    val groups: String? = null,
    val owner: DocumentOwner = DocumentOwner(),
)
