package player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.seekbar.SeekBarListener

/**
 * The one audio player of a chat screen. [setSource] picks the clip (releasing the last one),
 * [play] prepares it on first use and starts it; while it plays, [listener] hears its position
 * every 200 ms, and hears when it ends.
 */
class AudioPlayerAdapter(private val context: Context) {
    @JvmField
    var listener: SeekBarListener? = null

    @JvmField
    var mediaPlayer: MediaPlayer? = null

    private var source: Uri? = null
    private var prepared = false
    private val handler = Handler(Looper.getMainLooper())

    private val ticker = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            if (player.isPlaying) {
                listener?.onProgress(player.currentPosition)
                handler.postDelayed(this, TICK_MS)
            }
        }
    }

    fun setListener(listener: SeekBarListener) {
        this.listener = listener
    }

    fun setSource(uri: Uri) {
        release()
        source = uri
    }

    fun play() {
        val current = mediaPlayer
        if (current != null) {
            if (!prepared) return
            current.start()
            handler.post(ticker)
            return
        }
        val uri = source ?: return
        mediaPlayer = MediaPlayer().apply {
            setDataSource(context, uri)
            setOnPreparedListener { player ->
                prepared = true
                listener?.onPrepared(player.duration)
                player.start()
                handler.post(ticker)
            }
            setOnCompletionListener {
                handler.removeCallbacks(ticker)
                listener?.onCompletion()
            }
            prepareAsync()
        }
    }

    fun pause() {
        handler.removeCallbacks(ticker)
        mediaPlayer?.takeIf { it.isPlaying }?.pause()
    }

    fun isPlaying(): Boolean = mediaPlayer?.isPlaying == true

    fun seekTo(position: Int) {
        mediaPlayer?.seekTo(position)
    }

    /** Frees the player; the screen that made this calls it when its view goes. */
    fun release() {
        handler.removeCallbacks(ticker)
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
    }

    private companion object {
        const val TICK_MS = 200L
    }
}
