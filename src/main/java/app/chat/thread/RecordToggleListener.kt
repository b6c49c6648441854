/*
 * Drives recording and playback in RecordAudioMessageFragment from its two toggles. Turning
 * recording on with permission clears the earlier file and builds a timestamped .wav path under
 * the app's external files directory. It then creates an AudioRecorder on the IO dispatcher,
 * restarts the elapsed-time chronometer and starts recording in the fragment's lifecycle scope.
 * Without permission it unchecks the switch and requests RECORD_AUDIO. The play toggle plays or
 * pauses the player adapter and sets the recorder-UI flag to match.
 */
package app.chat.thread

import android.Manifest
import android.content.pm.PackageManager
import android.os.SystemClock
import android.support.v4.media.session.b_2
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import audio.AudioRecorder
import com.branelor.chat.ui.RecordAudioMessageFragment
import org.apache.commons.io.FileUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Checked-change listener for the toggles of [RecordAudioMessageFragment].
 * A [kind] of [RECORDER] handles the record toggle; any other value
 * handles the play toggle.
 */
class RecordToggleListener(
    val fragment: RecordAudioMessageFragment,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (kind == RECORDER) {
            // recorder toggle
            if (isChecked &&
                !b_2.E(fragment.audioViewModel.isRecorderUIEnabled.value)
            ) {
                val hasPermission = ContextCompat.checkSelfPermission(
                    fragment.requireContext(),
                    Manifest.permission.RECORD_AUDIO
                )
                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                    // The recorder-UI flag is set before any file work. The branch tests for the
                    // later toggle events read this flag.
                    fragment.audioViewModel.enableRecorderUI(true)
                    // clean previous audio file if any
                    fragment.audioViewModel.audioFile.value?.let { audioFile ->
                        FileUtils.deleteQuietly(audioFile)
                    }
                    val parent = fragment.requireActivity().getExternalFilesDir("/")?.absolutePath
                    // hh is the 12-hour hour field, so a start at 14:05:09 gives "02_05_09" for
                    // the time part.
                    val dateVal = SimpleDateFormat(
                        "yyyy_MM_dd_hh_mm_ss", Locale.getDefault()
                    ).format(Date()
                    )
                    // The path is stored on the fragment first because the recorder below is built
                    // from fragment.audioPath.
                    fragment.audioPath = parent + "/Recording_$dateVal.wav"
                    fragment.recorder = AudioRecorder(
                        filePath = fragment.audioPath,
                        dispatcher = kotlinx.coroutines.Dispatchers.IO
                    )
                    with(fragment.binding) {
                        // Setting base to the current elapsedRealtime makes the chronometer count
                        // from zero.
                        audioRecordPassedTime.base = SystemClock.elapsedRealtime()
                        audioRecordPassedTime.start()
                    }
                    fragment.recorder?.startRecording(fragment.lifecycleScope, fragment.requireContext())
                } else {
                    if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                        // The switch is put back to off before the permission request. The outcome
                        // is handled by the fragment's recordPermissionLauncher.
                        fragment.binding.recordSwitcher.isChecked = false
                        fragment.recordPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                    } else {
                        fragment.binding.recordSwitcher.isChecked = false
                        fragment.recordPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                    }
                }
            } else if (!isChecked &&
                b_2.E(fragment.audioViewModel.isRecorderUIEnabled.value)
            ) {
                // The fragment's stopRecording owns the stop logic for the recorder toggle.
                fragment.stopRecording()
            }
        } else {
            // player toggle
            if (isChecked &&
                !b_2.E(fragment.audioViewModel.isRecorderUIEnabled.value)
            ) {
                // Playback starts and the shared flag goes true. Pausing below sets it back to
                // false.
                fragment.playerAdapter.play()
                fragment.audioViewModel.enableRecorderUI(true)
            } else if (!isChecked &&
                b_2.E(fragment.audioViewModel.isRecorderUIEnabled.value)
            ) {
                fragment.playerAdapter.pause()
                fragment.audioViewModel.enableRecorderUI(false)
            }
        }
    }

    companion object {
        /**
         * Only this value selects recorder handling; every other kind is treated as the player
         * toggle.
         */
        const val RECORDER: Int = 0
    }
}
