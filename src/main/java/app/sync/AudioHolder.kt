package app.sync

import android.widget.CompoundButton
import com.branelor.attachments.ui.models.AttachmentUI

/**
 * The audio attachment a thread's shared player holds, and the play button of its row, so that
 * starting another attachment can reset that button.
 */
class AudioHolder {
    var attachment: AttachmentUI? = null
    var playButton: CompoundButton? = null
}
