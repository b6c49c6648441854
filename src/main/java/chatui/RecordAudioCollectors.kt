/*
 * Binds the recorder sheet's views to the AudioViewModel flows for as long as the coroutine
 * running each collector lives. One collector passes the busy flag to RecordingStateRenderer. The
 * other shows or hides the play, seek, redo and use controls depending on whether a saved file
 * exists, and loads that file into the player.
 */
package chatui

import android.view.View
import android.widget.ToggleButton
import app.chat.thread.RecordingStateRenderer
import com.branelor.chat.ui.RecordAudioMessageFragment
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows whether a recording is running (the recorder is busy and a recorder exists). */
class RecordAudioStateCollector(
    private val fragment: RecordAudioMessageFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collecting a StateFlow never completes, so this call suspends until its scope is
        // cancelled; the current value is delivered first.
        fragment.audioViewModel.isRecorderUIEnabled.collect { busy ->
            RecordingStateRenderer(busy && fragment.recorder != null, fragment).render()
        }
    }
}

/** Once a recording is saved it can be played, redone or used; before that only recorded. */
class RecordAudioUiCollector(
    private val fragment: RecordAudioMessageFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.audioViewModel.audioFile.collect { file: File? ->
            val recorded = file != null
            val visibility = if (recorded) View.VISIBLE else View.GONE
            (fragment.binding.audioPlayButton as ToggleButton).visibility = visibility
            fragment.binding.audioSeekBar.visibility = visibility
            fragment.binding.redoButton.visibility = visibility
            fragment.binding.useThisButton.visibility = visibility
            // A null file only hides the controls; the player keeps its earlier source.
            if (file != null) {
                fragment.playerAdapter.setSource(android.net.Uri.fromFile(file))
            }
        }
    }
}
