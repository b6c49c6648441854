package chatui

import android.view.View
import android.widget.ToggleButton
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.branelor.chat.ui.RecordAudioMessageFragment

/**
 * The recorder sheet's buttons: [kind] 0 closes the sheet (a running recording is stopped and
 * kept), 1 throws the recording away to record again, 2 hands the recording to the thread under
 * [RESULT_KEY] and closes the sheet.
 */
class RecordAudioClickListener(
    private val fragment: RecordAudioMessageFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.stopRecording()
                fragment.dismiss()
            }
            1 -> {
                fragment.playerAdapter.pause()
                (fragment.binding.audioPlayButton as ToggleButton).isChecked = false
                fragment.audioViewModel.clearAudio()
                fragment.audioViewModel.enableRecorderUI(false)
                fragment.audioPath = ""
            }
            else -> {
                fragment.stopRecording()
                fragment.setFragmentResult(RESULT_KEY, bundleOf(PATH_KEY to fragment.audioPath))
                fragment.dismiss()
            }
        }
    }

    companion object {
        const val RESULT_KEY = "record_audio_result"
        const val PATH_KEY = "audio_path"
    }
}
