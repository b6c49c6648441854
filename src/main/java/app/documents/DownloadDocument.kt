package app.documents

import com.branelor.materials.documents.ui.DocumentPreviewFragment

/** Downloads the preview's selected document (see [DownloadDocumentCoroutine]). */
suspend fun downloadDocument(fragment: DocumentPreviewFragment) = DownloadDocumentCoroutine(fragment).run()
