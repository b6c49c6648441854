package downloads

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat

/**
 * Downloads files to the device's Downloads folder through the system DownloadManager, and tells
 * a screen how its download ended. One receiver at a time: registering again replaces it.
 */
class DownloadFileManager {
    /** The completion receiver now registered, if any; screens unregister it when they go. */
    var receiver: BroadcastReceiver? = null

    private var downloadId: Long = -1L

    /**
     * Registers a receiver that calls [onStatus] with the DownloadManager status (STATUS_SUCCESSFUL,
     * STATUS_FAILED, ...) when the download started by [downloadFile] finishes.
     */
    fun registerDownloadReceiver(context: Context, onStatus: (Int) -> Unit) {
        unregisterCompletionReceiver(context)
        val completion = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                if (id == downloadId) onStatus(statusOf(context, id))
            }
        }
        ContextCompat.registerReceiver(
            context,
            completion,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
        receiver = completion
    }

    /** Unregisters the completion receiver, if one is registered. */
    fun unregisterCompletionReceiver(context: Context) {
        receiver?.let { runCatching { context.unregisterReceiver(it) } }
        receiver = null
    }

    fun unregisterCompletionReceiver(activity: Activity) = unregisterCompletionReceiver(activity as Context)

    /** Queues the download of [fileUrl] as [fileName] in the Downloads folder. */
    fun downloadFile(context: Context, fileName: String, fileUrl: String) {
        val request = DownloadManager.Request(Uri.parse(fileUrl))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        downloadId = manager(context).enqueue(request)
    }

    private fun statusOf(context: Context, id: Long): Int =
        manager(context).query(DownloadManager.Query().setFilterById(id)).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            } else {
                DownloadManager.STATUS_FAILED
            }
        }

    private fun manager(context: Context) =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
}
