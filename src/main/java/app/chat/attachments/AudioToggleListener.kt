/*
 * Handles the play toggle of one audio attachment row. From the toggle's new state, whether the
 * shared player is playing, and whether this attachment is the one recorded in the adapter's
 * AudioHolder, it chooses to play, pause or do nothing. Playing rewires the player to this row's
 * seek bar and source and records this row's button and attachment before starting.
 */
package app.chat.attachments

import android.net.Uri
import android.widget.CompoundButton
import androidx.lifecycle.asLiveData
import app.chat.thread.AudioActions
import app.seekbar.SeekBarListener
import app.ui.callbacks.DispatchThunk
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R

class AudioToggleListener(
    val audioAttachmentUI: AttachmentUI,
    val attachmentAdapter: AttachmentAdapter,
    val optionsViewHolder: AttachmentOptionsViewHolder,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        var playDifferentAudio = false

        // With nothing recorded yet the comparison is against null, so this attachment counts as
        // different. The previously recorded button is unchecked, and that state change fires its
        // own listener.
        if (audioAttachmentUI.id != attachmentAdapter.audioStatus.attachment?.id) {
            playDifferentAudio = true
            attachmentAdapter.audioStatus.playButton?.isChecked = false
        }

        // A checked button on a playing player restarts only when another attachment was picked
        val action = when {
            // Checked on a different attachment always gives PLAY, playing or not; checked on the
            // same attachment while playing gives PAUSE; unchecked while idle gives INITIAL, which
            // does nothing.
            isChecked && attachmentAdapter.playerAdapter.isPlaying() ->
                if (playDifferentAudio) AudioActions.PLAY_AUDIO else AudioActions.PAUSE_AUDIO
            isChecked && !attachmentAdapter.playerAdapter.isPlaying() -> AudioActions.PLAY_AUDIO
            !isChecked && attachmentAdapter.playerAdapter.isPlaying() -> AudioActions.PAUSE_AUDIO
            else -> AudioActions.INITIAL_AUDIO
        }

        when (action) {

            AudioActions.PLAY_AUDIO -> {

                optionsViewHolder.apply {

                    attachmentAdapter.playerAdapter.apply {
                        setListener(
                            SeekBarListener(
                                binding.audioSeekBar,
                                attachmentAdapter.viewModel.updates.asLiveData(),
                                DispatchThunk(12, binding)
                            )
                        )
                        setSource(Uri.parse(audioAttachmentUI.url))
                    }

                    // Recorded before play(), so any toggle handled afterwards compares against
                    // this attachment and can uncheck this button.
                    with(attachmentAdapter) {
                        audioStatus.playButton = itemView.findViewById(R.id.audio_play_button)
                        audioStatus.attachment = audioAttachmentUI
                    }

                    attachmentAdapter.playerAdapter.play()
                }
            }

            AudioActions.PAUSE_AUDIO -> attachmentAdapter.playerAdapter.pause()

            AudioActions.INITIAL_AUDIO -> Unit
        }
    }
}
