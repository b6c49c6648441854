/*
 * Runs a bottom sheet in which the user records an audio message, plays it back, redoes it or
 * accepts it. onCreateView requests the record-audio permission when it is missing, then inflates
 * and binds the layout. It also attaches listeners to the buttons and seek bar, builds the
 * AudioPlayerAdapter and starts two collectors on the view lifecycle scope. stopRecording ends an
 * active AudioRecord and rewrites the WAV header of its file to match the recorded length. It then
 * hands audioPath to the view model in that model's own scope and clears the recording flag.
 * onDestroyView calls stopRecording and then frees any media player.
 */
package com.branelor.chat.ui

import android.content.DialogInterface
import android.media.AudioRecord
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import android.widget.ToggleButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import audio.AudioConfig
import chatui.AudioPathSaver
import chatui.AudioSeekBarListener
import chatui.AudioViewModel
import chatui.AudioViewModelFactory
import chatui.DialogKeyListener
import chatui.RecordAudioActions
import chatui.RecordAudioCheckedListener
import chatui.RecordAudioClickListener
import chatui.RecordAudioStateCollector
import chatui.RecordAudioUiCollector
import com.branelor.bereaind.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import coroutines.CoroutineBuildersKt
import forms.EmailFormBinding
import helpers.AudioHelper
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import messaging.MessagingViewModel
import playback.AudioRecordListener
import player.AudioPlayerAdapter
import recorder.AudioRecorder
import results.PermissionResultCallback
import views.ViewFinder

/**
 * Of the lateinit fields, this class assigns only binding and playerAdapter, both in onCreateView.
 * The others must be set by other code before anything reads them.
 */
class RecordAudioMessageFragment : BottomSheetDialogFragment() {
    lateinit var viewModelFactory: AudioViewModelFactory
    lateinit var noFileRecorded: MessagingViewModel
    lateinit var binding: EmailFormBinding
    /**
     * stopRecording treats null as nothing to stop and resets the field to null once it has
     * finished.
     */
    var recorder: AudioRecorder? = null
    lateinit var playerAdapter: AudioPlayerAdapter
    lateinit var helper: AudioHelper
    /**
     * Created lazily on first access, with RecordAudioActions(this, 1) as the factory producer.
     */
    val audioViewModel: AudioViewModel by viewModels(factoryProducer = RecordAudioActions(this, 1))
    /**
     * Passed unchanged to AudioPathSaver by stopRecording; this class only reads it.
     */
    var audioPath: String = ""

    /**
     * Registered in a property initializer, which runs during construction. AndroidX requires
     * registerForActivityResult to be called before the fragment is created, so this registration
     * cannot move into onCreateView.
     */
    val recordPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            PermissionResultCallback(9, this)
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val permission = "android.permission.RECORD_AUDIO"
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result leads to a permission
        // request.
        val permissionStatus = ContextCompat.checkSelfPermission(requireContext(), permission)
        if (permissionStatus != 0) {
            // When no activity is attached, the rationale check falls back to false.
            val shouldShowRationale: Boolean = activity?.let {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    it,
                    permission
                )
            } ?: false
            if (shouldShowRationale) {
                this.recordPermissionLauncher.launch(permission)
            } else {
                this.recordPermissionLauncher.launch(permission)
            }
        }
        // Inflating with no parent means the root's XML layout parameters are not resolved against
        // a container here.
        val view = inflater.inflate(
            R.layout.record_audio_message_fragment,
            null,
            false
        )
        // Each lookup records its id so a missing view can be reported by name.
        var missingId = R.id.audio_play_button
        val audioPlayButton = ViewFinder.findChildViewById(R.id.audio_play_button, view) as ToggleButton?
        if (audioPlayButton != null) {
            missingId = R.id.audio_record_button
            val audioRecordButton = ViewFinder.findChildViewById(R.id.audio_record_button, view) as ToggleButton?
            if (audioRecordButton != null) {
                missingId = R.id.audio_record_layout
                val audioRecordLayout = ViewFinder.findChildViewById(R.id.audio_record_layout, view) as LinearLayout?
                if (audioRecordLayout != null) {
                    missingId = R.id.audio_record_timer
                    val audioRecordTimer = ViewFinder.findChildViewById(R.id.audio_record_timer, view) as Chronometer?
                    if (audioRecordTimer != null) {
                        missingId = R.id.audio_seek_bar
                        val audioSeekBar = ViewFinder.findChildViewById(R.id.audio_seek_bar, view) as SeekBar?
                        if (audioSeekBar != null) {
                            missingId = R.id.audio_timer
                            val audioTimer = ViewFinder.findChildViewById(R.id.audio_timer, view) as TextView?
                            if (audioTimer != null) {
                                missingId = R.id.buttonSpace
                                val buttonSpace = ViewFinder.findChildViewById(R.id.buttonSpace, view) as Space?
                                if (buttonSpace != null) {
                                    missingId = R.id.record_close_modal_button
                                    val recordCloseModalButton = ViewFinder.findChildViewById(
                                        R.id.record_close_modal_button,
                                        view
                                    ) as AppCompatImageButton?
                                    if (recordCloseModalButton != null) {
                                        missingId = R.id.redo_button
                                        val redoButton = ViewFinder.findChildViewById(R.id.redo_button, view) as MaterialButton?
                                        if (redoButton != null) {
                                            missingId = R.id.tv_title
                                            // The title only has to exist; it is not passed to the
                                            // binding.
                                            if ((ViewFinder.findChildViewById(R.id.tv_title, view) as TextView?) != null) {
                                                missingId = R.id.txt_audio_record_timer
                                                val txtAudioRecordTimer = ViewFinder.findChildViewById(
                                                    R.id.txt_audio_record_timer,
                                                    view
                                                ) as MaterialTextView?
                                                if (txtAudioRecordTimer != null) {
                                                    missingId = R.id.use_this_button
                                                    val useThisButton = ViewFinder.findChildViewById(
                                                        R.id.use_this_button,
                                                        view
                                                    ) as MaterialButton?
                                                    if (useThisButton != null) {
                                                        binding = EmailFormBinding(
                                                            view as ConstraintLayout,
                                                            audioPlayButton,
                                                            audioRecordButton,
                                                            audioRecordLayout,
                                                            audioRecordTimer,
                                                            audioSeekBar,
                                                            audioTimer,
                                                            buttonSpace,
                                                            recordCloseModalButton,
                                                            redoButton,
                                                            txtAudioRecordTimer,
                                                            useThisButton
                                                        )
                                                        recordCloseModalButton.setOnClickListener(
                                                            RecordAudioClickListener(this, 0)
                                                        )
                                                        // With cancel disabled, back presses and outside
                                                        // touches no longer dismiss the sheet by themselves.
                                                        // Key events go to the DialogKeyListener set below,
                                                        // and closing goes through the close button's
                                                        // listener.
                                                        dialog?.setCancelable(false)
                                                        (binding.audioPlayButton as ToggleButton)
                                                            .setOnCheckedChangeListener(RecordAudioCheckedListener(this, 0))
                                                        (binding.audioRecordButton as ToggleButton)
                                                            .setOnCheckedChangeListener(RecordAudioCheckedListener(this, 1))
                                                        (binding.audioSeekBar as SeekBar)
                                                            .setOnSeekBarChangeListener(AudioSeekBarListener(this))
                                                        val context = requireContext()
                                                        // The player adapter's listener is given the seek
                                                        // bar, the view model's audioProgress and a
                                                        // RecordAudioActions callback.
                                                        val adapter = AudioPlayerAdapter(context)
                                                        val seekBar = binding.audioSeekBar as SeekBar
                                                        val audioProgress = audioViewModel.audioProgress
                                                        val onPlaybackAction = RecordAudioActions(this, 0)
                                                        adapter.listener = AudioRecordListener(
                                                            seekBar,
                                                            audioProgress,
                                                            onPlaybackAction
                                                        )
                                                        // onDestroyView reads this lateinit field, so it
                                                        // must be assigned before the view can be torn down.
                                                        this.playerAdapter = adapter
                                                        // Both collectors run in the view lifecycle scope.
                                                        // They are cancelled when the view is destroyed and
                                                        // start again only from a new onCreateView.
                                                        CoroutineBuildersKt.launch(
                                                            viewLifecycleOwner.lifecycleScope,
                                                            null,
                                                            null,
                                                            RecordAudioStateCollector(this, null),
                                                            3
                                                        )
                                                        CoroutineBuildersKt.launch(
                                                            viewLifecycleOwner.lifecycleScope,
                                                            null,
                                                            null,
                                                            RecordAudioUiCollector(this, null),
                                                            3
                                                        )
                                                        (binding.redoButton as View)
                                                            .setOnClickListener(RecordAudioClickListener(this, 1))
                                                        (binding.useThisButton as View)
                                                            .setOnClickListener(RecordAudioClickListener(this, 2))
                                                        dialog?.setOnKeyListener(DialogKeyListener(0, this))
                                                        return binding.root as ConstraintLayout
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The lookups stop at the first absent view, so missingId names exactly that one, and
        // getResourceName turns it into a readable name.
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Fails if noFileRecorded was never set.
        this.noFileRecorded
    }

    /**
     * stopRecording runs first and reads binding, which is still assigned at this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.stopRecording()
        val adapter = this.playerAdapter
        // Releasing the player and then clearing the field means a later pass finds null and does
        // not release the same player twice.
        val player = adapter.mediaPlayer as MediaPlayer?
        if (player != null) {
            player.release()
            adapter.mediaPlayer = null
        }
    }

    /**
     * Stops the timer, finishes any active recording, saves audioPath and clears the recording
     * state. After a recording has ended, recorder is null, so a repeat call only stops the timer,
     * saves the path again and resets the flag.
     */
    fun stopRecording() {
        (binding.audioRecordTimer as Chronometer).stop()
        val activeRecorder = this.recorder
        if (activeRecorder != null) {
            val audioRecord = activeRecorder.audioRecorder as AudioRecord?
            if (audioRecord != null && audioRecord.state == AudioRecord.STATE_INITIALIZED) {
                activeRecorder.isRecording = false
                (activeRecorder.audioRecorder as AudioRecord).stop()
                (activeRecorder.audioRecorder as AudioRecord).release()
                val filePath = activeRecorder.filePath as String
                val config = activeRecorder.audioConfig as AudioConfig
                // Rewrites the 44-byte WAV header now that the length of the recorded data is known.
                val totalAudioLen = FileInputStream(File(filePath)).use { it.channel.size() } - 44
                // The outer length covers everything after the first eight header bytes, which is
                // the remaining 36 header bytes plus the audio: 88,236 in the example.
                val totalDataLen = totalAudioLen + 36
                // A channelConfig of 16 gives one channel; any other value gives two.
                val channels = if (config.channelConfig == 16) 1 else 2
                val sampleRate = config.sampleRate
                val longSampleRate = sampleRate.toLong()
                val audioFormat = config.audioFormat
                // Bytes per second are bits per sample times sample rate times channels, divided
                // by 8. Example: an audioFormat other than 3 (so 16 bits) at 44,100 Hz mono gives
                // 16 × 44,100 × 1 / 8 = 88,200.
                val byteRate = ((if (audioFormat == 3) 8 else 16) * sampleRate * channels / 8).toLong()
                val bitsPerSample = if (audioFormat == 3) 8 else 16
                // Fixed tag bytes sit at offsets 0–3, 8–15 and 36–39. Every length and rate field
                // is stored little-endian, lowest byte first.
                val header = ByteArray(44)
                header[0] = 82
                header[1] = 73
                header[2] = 70
                header[3] = 70
                // Each byte is the value shifted right by 0, 8, 16 or 24 and masked to 255.
                // Example: 88,236 is 0x0158AC, so it is written as 172, 88, 1, 0. toByte keeps the
                // bit pattern even where the signed byte comes out negative.
                header[4] = (totalDataLen and 255L).toByte()
                header[5] = ((totalDataLen shr 8) and 255L).toByte()
                header[6] = ((totalDataLen shr 16) and 255L).toByte()
                header[7] = ((totalDataLen shr 24) and 255L).toByte()
                header[8] = 87
                header[9] = 65
                header[10] = 86
                header[11] = 69
                header[12] = 102
                header[13] = 109
                header[14] = 116
                header[15] = 32
                header[16] = 16
                header[17] = 0
                header[18] = 0
                header[19] = 0
                header[20] = 1
                header[21] = 0
                // The channel count spans two bytes, and the high byte is always zero.
                header[22] = channels.toByte()
                header[23] = 0
                header[24] = (longSampleRate and 255L).toByte()
                header[25] = ((longSampleRate shr 8) and 255L).toByte()
                header[26] = ((longSampleRate shr 16) and 255L).toByte()
                header[27] = ((longSampleRate shr 24) and 255L).toByte()
                header[28] = (byteRate and 255L).toByte()
                header[29] = ((byteRate shr 8) and 255L).toByte()
                header[30] = ((byteRate shr 16) and 255L).toByte()
                header[31] = ((byteRate shr 24) and 255L).toByte()
                // Bytes per frame are bytes per sample times channels, so 16-bit stereo gives 2 ×
                // 2 = 4.
                header[32] = (bitsPerSample / 8 * channels).toByte()
                header[33] = 0
                header[34] = bitsPerSample.toByte()
                header[35] = 0
                header[36] = 100
                header[37] = 97
                header[38] = 116
                header[39] = 97
                // The data length is the audio byte count from above, 88,200 in the example. As
                // with the other four-byte fields, only its low 32 bits are written.
                header[40] = (totalAudioLen and 255L).toByte()
                header[41] = ((totalAudioLen shr 8) and 255L).toByte()
                header[42] = ((totalAudioLen shr 16) and 255L).toByte()
                header[43] = ((totalAudioLen shr 24) and 255L).toByte()
                val wavFile =
                    RandomAccessFile(File(filePath), "rw")
                // Mode "rw" opens the file without truncating it, so writing 44 bytes at offset 0
                // replaces only the header and leaves the audio after it in place.
                wavFile.seek(0L)
                wavFile.write(header)
                wavFile.close()
            }
        }
        val messagingViewModel = this.audioViewModel
        val path = this.audioPath
        // Launched in the view model's scope rather than the view's, because this method also runs
        // from onDestroyView, while the view lifecycle scope is ending.
        CoroutineBuildersKt.launch(
            messagingViewModel.viewModelScope,
            null,
            null,
            AudioPathSaver(messagingViewModel, path, null),
            3
        )
        // Clearing recorder last means a repeated call skips the AudioRecord block entirely.
        this.audioViewModel.setRecording(false)
        this.recorder = null
    }

}
