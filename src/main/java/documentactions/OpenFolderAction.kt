package documentactions

import com.branelor.materials.documents.ui.models.DocumentFolder

/** Open [folder] in the documents list. */
data class OpenFolderAction(val folder: DocumentFolder)
