package app.chat.thread

import android.content.ContentResolver
import android.net.Uri
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Request

/** Copies a chat file from its url into the place the user picked. */
class AttachmentDownloader(private val callFactory: Call.Factory, private val contentResolver: ContentResolver) {
    /** true when the whole file was saved. */
    suspend fun download(url: String, uri: Uri): Boolean = withContext(Dispatchers.IO) {
        try {
            callFactory.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    false
                } else {
                    contentResolver.openOutputStream(uri)?.use { out -> body.byteStream().copyTo(out) } != null
                }
            }
        } catch (e: IOException) {
            false
        }
    }
}
