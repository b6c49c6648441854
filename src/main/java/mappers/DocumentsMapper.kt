package mappers

import com.branelor.materials.documents.ui.models.DocumentDetail
import com.branelor.materials.documents.ui.models.DocumentFile
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.materials.documents.ui.models.DocumentOwner
import directory.DocumentDirectory
import directory.DocumentModel
import java.util.Locale

/** Turns the platform's documents listings into the rows and details the screens show. */
class DocumentsMapper {
    /**
     * A listing as an open folder: its sub-folders first, then its files. Rows of a folder below
     * the root are child rows ([isRoot] false).
     */
    fun toDocumentFolder(directory: DocumentDirectory, isRoot: Boolean): DocumentFolder {
        val child = !isRoot
        val hasParent = directory.parentId != null
        val folders = directory.folders.map {
            DocumentFolder(
                id = it.id,
                folderName = it.name,
                itemsCount = it.itemsCount,
                childFile = child,
                parentFolder = hasParent,
                rootDirectory = isRoot,
            )
        }
        val files = directory.documents.map {
            DocumentFile(
                id = it.id,
                name = it.name,
                fileExtension = it.name.substringAfterLast('.', it.mimeType.orEmpty()),
                mimeType = it.mimeType,
                fileSize = formatSize(it.size),
                url = it.url,
                webUrl = it.webUrl,
                downloadUrl = it.downloadUrl,
                childFile = child,
                parentFolder = hasParent,
            )
        }
        return DocumentFolder(
            id = directory.id,
            folderName = directory.name,
            documents = folders + files,
            itemsCount = folders.size + files.size,
            rootDirectory = isRoot,
            webUrl = directory.webUrl,
        )
    }

    /** Search results, shown as a folder of their own. */
    fun toFolder(directory: DocumentDirectory, isRoot: Boolean): DocumentFolder = toDocumentFolder(directory, isRoot)

    fun toDocumentDetail(model: DocumentModel): DocumentDetail = DocumentDetail(
        id = model.id,
        name = model.name,
        mimeType = model.mimeType,
        isFolder = model.isFolder,
        size = formatSize(model.size),
        createdAt = model.createdAt,
        groups = model.groups,
        owner = DocumentOwner(model.ownerName, model.ownerEmail, model.ownerAvatar),
    )

    /** Bytes as B, KB or MB with one decimal, e.g. 1536 gives "1.5 KB". */
    private fun formatSize(bytes: Long): String = when {
        bytes < 1024 -> "$bytes B"
        bytes < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", bytes / 1024.0)
        else -> String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0))
    }
}
