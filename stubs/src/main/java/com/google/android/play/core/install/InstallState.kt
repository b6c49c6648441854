// Stand-in for Google Play Core's install-state types (com.google.android.play.core.install): the
// update service stand-in never downloads, so nothing here is ever sent by it.
package com.google.android.play.core.install

/** The progress of one update download. */
class InstallState(
    private val status: Int,
    private val bytesDownloaded: Long,
    private val totalBytesToDownload: Long,
) {
    fun installStatus(): Int = status

    fun bytesDownloaded(): Long = bytesDownloaded

    fun totalBytesToDownload(): Long = totalBytesToDownload
}

fun interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}
