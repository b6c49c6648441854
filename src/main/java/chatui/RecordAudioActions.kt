package chatui

import android.widget.ToggleButton
import androidx.lifecycle.ViewModelProvider
import com.branelor.chat.ui.RecordAudioMessageFragment

/**
 * Two actions of the recorder sheet behind one function type. [kind] 1 gives the factory of the
 * sheet's view model (set by whoever opens the sheet). [kind] 0 runs when playback of the
 * recording ends: the play toggle is released; its return value is not read.
 */
class RecordAudioActions(
    private val fragment: RecordAudioMessageFragment,
    private val kind: Int,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        if (kind == 0) {
            (fragment.binding.audioPlayButton as ToggleButton).isChecked = false
            return fragment.defaultViewModelProviderFactory
        }
        return fragment.viewModelFactory
    }
}
