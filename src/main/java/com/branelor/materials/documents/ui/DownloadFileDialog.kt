package com.branelor.materials.documents.ui

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import androidx.fragment.app.DialogFragment

/**
 * The dialog shown while a document downloads; its cancel action removes the download
 * [downloadId] from the system's [downloadManager] and closes it.
 */
class DownloadFileDialog : DialogFragment() {
    var downloadId: Long = -1L

    val downloadManager: DownloadManager
        get() = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /** The dialog, under the name the cancel action uses. */
    val I0: Dialog? get() = dialog
}
