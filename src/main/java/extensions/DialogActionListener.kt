package extensions

import android.content.DialogInterface

/** Runs [action] when its dialog button is pressed; [button] says which one (0 no, 1 yes). */
class DialogActionListener(private val action: () -> Unit, @JvmField val button: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        action()
    }
}
