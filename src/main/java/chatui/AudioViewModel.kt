package chatui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The voice message recorder's state: whether the recorder or the player is busy (one at a
 * time), the recorded file once saved and the playback position.
 */
class AudioViewModel : ViewModel() {
    private val progress = MutableLiveData(0)

    val audioProgress: LiveData<Int> = progress

    private val recorderUI = MutableStateFlow(false)

    val isRecorderUIEnabled: StateFlow<Boolean> = recorderUI

    private val file = MutableStateFlow<File?>(null)

    /** The last recording saved, null before the first one or after it was thrown away. */
    val audioFile: StateFlow<File?> = file

    /** A recording stopping frees the recorder/player UI. */
    fun setRecording(value: Boolean) {
        recorderUI.value = value
    }

    fun enableRecorderUI(enabled: Boolean) {
        recorderUI.value = enabled
    }

    /** Keeps the recording at [path]; an empty path or a missing file clears it. */
    fun saveAudioPath(path: String) {
        file.value = path.takeIf { it.isNotEmpty() }?.let(::File)?.takeIf(File::exists)
    }

    fun clearAudio() {
        file.value?.delete()
        file.value = null
    }
}
