package popups

import android.widget.PopupWindow

/** Closes the popup menu whose item was tapped. */
class PopupController(private val popup: PopupWindow) {
    /** [kind] is passed as the code builds it and changes nothing. */
    fun close(@Suppress("UNUSED_PARAMETER") kind: Int) = popup.dismiss()
}
