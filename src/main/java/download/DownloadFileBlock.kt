package download

import android.os.ParcelFileDescriptor
import app.analytics.ComponentAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation

/**
 * Downloads [url] into the file behind [descriptor] (a file the user picked to save to) and tells
 * [listener] on the main thread how it went. [downloader] is the adapter that launched it; the
 * body is read through its [ComponentAdapter.readResponseStream] only when the status is a
 * success. [completion] is the caller's continuation slot (null: started fresh).
 */
class DownloadFileBlock(
    private val descriptor: ParcelFileDescriptor?,
    private val listener: DownloadListener,
    private val url: String,
    private val downloader: ComponentAdapter,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val error = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                val status = connection.responseCode
                if (status !in 200..299) throw IOException("HTTP $status")
                ComponentAdapter.readResponseStream(connection).use { input ->
                    FileOutputStream(descriptor!!.fileDescriptor).use { output -> input.copyTo(output) }
                }
            } finally {
                connection.disconnect()
            }
            null
        } catch (e: Exception) {
            e.message ?: e.toString()
        } finally {
            descriptor?.close()
        }
        withContext(Dispatchers.Main) {
            if (error == null) listener.onDownloaded(url) else listener.onError(error)
        }
    }
}
