package chatui

import android.widget.CompoundButton
import app.chat.thread.RecordToggleListener
import com.branelor.chat.ui.RecordAudioMessageFragment

/**
 * The recorder sheet's toggles: [kind] 0 is the play toggle, 1 the record toggle; both are
 * handled by [RecordToggleListener] (whose own numbering puts the recorder first).
 */
class RecordAudioCheckedListener(
    fragment: RecordAudioMessageFragment,
    kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    private val toggle = RecordToggleListener(fragment, if (kind == 1) RecordToggleListener.RECORDER else 1)

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) = toggle.onCheckedChanged(button, isChecked)
}
