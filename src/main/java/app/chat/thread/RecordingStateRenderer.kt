/*
 * Sets the record dialog's message and timer from one recording flag: the recording message and a
 * visible timer while true, the idle message and a GONE timer otherwise.
 */
package app.chat.thread

import android.view.View.GONE
import android.view.View.VISIBLE
import com.branelor.bereaind.R
import com.branelor.chat.ui.RecordAudioMessageFragment

class RecordingStateRenderer(
    private val recording: Boolean,
    private val fragment: RecordAudioMessageFragment,
) {

    fun render() {
        fragment.binding.apply {
            recordDialogMessage.setText(
                if (recording) R.string.recorder_recording_dialog_message else R.string.recorder_record_dialog_message
            )
            audioRecordTimer.visibility = if (recording) VISIBLE else GONE
        }
    }
}
