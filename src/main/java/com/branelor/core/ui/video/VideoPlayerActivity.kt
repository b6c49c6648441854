/*
 * Plays one video, given by an intent URL, in an ExoPlayer shown in a PlayerView. The playback
 * position, play-when-ready flag and URL are kept in PlayerViewModel, so they survive the player
 * being released and rebuilt. startPlayer builds the player from the view model, and releasePlayer
 * writes the state back before freeing it. The lifecycle callbacks pair these calls by API level:
 * onResume and onPause up to API 23, onStart and onStop above it.
 */
package com.branelor.core.ui.video

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.branelor.bereaind.R
import drawables.getDrawableCompat
import player.PlayerViewModel

class VideoPlayerActivity : Hilt_VideoPlayerActivity() {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    private var playerView: PlayerView? = null
    private var player: ExoPlayer? = null

    private val viewModel by viewModels<PlayerViewModel>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_video_player)
        playerView = findViewById(R.id.videoView)
        val mainLayout = findViewById<View>(R.id.main)
        // Returns the insets unchanged, so no padding is taken from the system bars under
        // edge-to-edge.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout) { _, insets -> insets }
    }

    private fun startPlayer() {
        with(ExoPlayer.Builder(this).build()) {
            intent?.getStringExtra("video_url")?.let {
                viewModel.videoUrl = it
            }

            // seek_to is read once and removed, and then all extras are cleared. A later restart
            // in the same activity therefore takes the URL and position from the view model, not
            // the intent.
            if (intent.hasExtra("seek_to")) {
                viewModel.seekTo = intent.getLongExtra("seek_to", DEFAULT_VALUE.toLong())
                intent.removeExtra("seek_to")
            }


            intent.extras?.clear()
            playerView?.player = this
            setMediaItem(MediaItem.fromUri(viewModel.videoUrl.toUri()))
            playWhenReady = viewModel.playWhenReady
            prepare()

            seekTo(currentMediaItemIndex, viewModel.seekTo)

            player = this
        }

        //Full screen button action.
        findViewById<ImageButton>(R.id.exo_fullscreen_button).apply {
            setImageDrawable(
                applicationContext.getDrawableCompat(R.drawable.ic_fullscreen_exit)
            )
            setOnClickListener {
                finish()
            }
        }
    }

    private fun releasePlayer() {
        player?.let {
            viewModel.seekTo = it.currentPosition
            viewModel.playWhenReady = it.playWhenReady
            it.release()
        }
        // Set to null so onResume sees that no player exists and builds a new one.
        player = null
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // Above API 23, onStart has normally built the player already, so this only rebuilds it
        // when none exists.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || player == null)
            startPlayer()
    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            startPlayer()
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            releasePlayer()
    }
}
