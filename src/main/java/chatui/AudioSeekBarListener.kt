package chatui

import android.widget.SeekBar
import com.branelor.chat.ui.RecordAudioMessageFragment

/** Moving the recorder sheet's bar by hand moves the playback of the recording. */
class AudioSeekBarListener(private val fragment: RecordAudioMessageFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            fragment.playerAdapter.seekTo(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}
