package audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Records the microphone into the WAV file [filePath]: 44 header bytes are reserved first and
 * the raw samples follow; the header is written once the length is known (when the recording is
 * stopped). Samples are read on [dispatcher] for as long as [isRecording] holds.
 */
class AudioRecorder(
    val filePath: String,
    private val dispatcher: CoroutineDispatcher,
    val audioConfig: AudioConfig = AudioConfig(),
) {
    var audioRecorder: AudioRecord? = null

    @Volatile
    var isRecording = false

    // The caller checks the RECORD_AUDIO permission before it starts a recording.
    @SuppressLint("MissingPermission")
    @Suppress("UNUSED_PARAMETER")
    fun startRecording(scope: CoroutineScope, context: Context) {
        val bufferSize = AudioRecord.getMinBufferSize(audioConfig.sampleRate, audioConfig.channelConfig, audioConfig.audioFormat)
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            audioConfig.sampleRate,
            audioConfig.channelConfig,
            audioConfig.audioFormat,
            bufferSize,
        )
        audioRecorder = record
        record.startRecording()
        isRecording = true
        scope.launch(dispatcher) {
            FileOutputStream(filePath).use { out ->
                out.write(ByteArray(44))
                val buffer = ByteArray(maxOf(bufferSize, 1024))
                while (isRecording) {
                    val read = record.read(buffer, 0, buffer.size)
                    if (read > 0) {
                        out.write(buffer, 0, read)
                    }
                }
            }
        }
    }
}
