package download

/** Told how a file download ended. */
interface DownloadListener {
    fun onDownloaded(url: String)

    fun onError(message: String)
}
