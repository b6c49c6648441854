package forms

import android.widget.Chronometer
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * The voice message recorder sheet's views (layout record_audio_message_fragment). The record
 * listeners read the timer as [audioRecordPassedTime], the record toggle as [recordSwitcher] and
 * the timer text as [recordDialogMessage].
 */
class EmailFormBinding(
    val root: ConstraintLayout,
    val audioPlayButton: ToggleButton,
    val audioRecordButton: ToggleButton,
    val audioRecordLayout: LinearLayout,
    val audioRecordTimer: Chronometer,
    val audioSeekBar: SeekBar,
    val audioTimer: TextView,
    val buttonSpace: Space,
    val recordCloseModalButton: AppCompatImageButton,
    val redoButton: MaterialButton,
    val txtAudioRecordTimer: MaterialTextView,
    val useThisButton: MaterialButton,
) {
    val audioRecordPassedTime: Chronometer get() = audioRecordTimer
    val recordSwitcher: ToggleButton get() = audioRecordButton
    val recordDialogMessage: MaterialTextView get() = txtAudioRecordTimer
}
