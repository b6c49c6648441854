package player

import androidx.lifecycle.ViewModel

/**
 * What the video player keeps across configuration changes and player releases: the video's URL,
 * the position to resume at and whether playback was running.
 */
class PlayerViewModel : ViewModel() {
    var videoUrl: String = ""
    var seekTo: Long = 0L
    var playWhenReady: Boolean = true
}
