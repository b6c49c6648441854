package threadinfo

/** What the thread info screen lets the user do with the thread's files. */
class ThreadInfoSettings(private val downloadEnabled: Boolean) {
    fun isDownloadEnabled() = downloadEnabled
}
