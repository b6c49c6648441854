package web

import android.webkit.DownloadListener

/**
 * Hands a download a WebView starts to [onDownload] as (url, mime type). [kind] names the screen
 * the listener belongs to; every kind handles the download the same way.
 */
class WebDownloadListener(
    val kind: Int,
    private val onDownload: Function2<*, *, *>,
) : DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        @Suppress("UNCHECKED_CAST")
        (onDownload as (String, String?) -> Any?).invoke(url, mimetype)
    }
}
