package chatui

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import com.branelor.chat.ui.RecordAudioMessageFragment

/**
 * The back key of the chat sheets, which are not cancelable: [kind] 0 is the recorder (the
 * recording is stopped and saved first), any other kind just closes its sheet.
 */
class DialogKeyListener(private val kind: Int, private val fragment: DialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }
        // Only the key release acts, so one press closes the sheet once.
        if (event.action == KeyEvent.ACTION_UP) {
            if (kind == 0) {
                (fragment as RecordAudioMessageFragment).stopRecording()
            }
            fragment.dismiss()
        }
        return true
    }
}
