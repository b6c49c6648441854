package app.seekbar

import android.widget.SeekBar
import androidx.lifecycle.LiveData
import app.functions.NoArgAction

/**
 * Follows the shared audio player for one row: the bar spans the clip and moves with playback;
 * when the clip ends the bar goes back to its start and [onCompleted] runs (the row's play button
 * is released). [updates] is the screen's stream of player updates the row was started with.
 */
class SeekBarListener(
    private val seekBar: SeekBar,
    val updates: LiveData<*>,
    private val onCompleted: NoArgAction,
) {
    fun onPrepared(duration: Int) {
        seekBar.max = duration
    }

    fun onProgress(position: Int) {
        seekBar.progress = position
    }

    fun onCompletion() {
        seekBar.progress = 0
        onCompleted()
    }
}
