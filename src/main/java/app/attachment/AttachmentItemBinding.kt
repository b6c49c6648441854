/*
 * Looks up the views of an audio attachment row once, when the binding is made, so a row holder
 * reads them as fields instead of searching the view tree on each bind. The constructor is
 * private, so inflate is the only way to build one. It inflates
 * message_audio_attachment_list_item, and that root must be a ViewGroup or the cast throws.
 * toggleButton is the same view as audioPlayButton.
 */
package app.attachment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.SeekBar
import androidx.cardview.widget.CardView
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.TimeAgo

/** The views of a message's audio attachment (layout message_audio_attachment_list_item). */
class AttachmentItemBinding private constructor(val root: ViewGroup) {
    /**
     * Each property is declared non-null, so an id missing from the layout throws while the
     * binding is built.
     */
    val container: View = root.findViewById(R.id.container)
    val card: CardView = root.findViewById(R.id.card)
    val audioPlayButton: CompoundButton = root.findViewById(R.id.audio_play_button)
    val audioSeekBar: SeekBar = root.findViewById(R.id.audio_seek_bar)
    val timestamp: TimeAgo = root.findViewById(R.id.timestamp)
    val bOptions: View = root.findViewById(R.id.b_options)
    val ivFlaggedIcon: ImageView = root.findViewById(R.id.iv_flagged_icon)

    /** The play button, under the name the end-of-playback action uses. */
    val toggleButton: CompoundButton get() = audioPlayButton

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AttachmentItemBinding(inflater.inflate(R.layout.message_audio_attachment_list_item, parent, attachToParent) as ViewGroup)
    }
}
