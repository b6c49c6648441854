package softinput

import android.view.Window
import android.view.WindowManager

/** How a window makes room for the keyboard. */
enum class SoftInputMode(val flag: Int) {
    ADJUST_PAN(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN),
    ADJUST_RESIZE(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE),
}

object SoftInputHelper {
    fun setMode(window: Window, mode: SoftInputMode) {
        window.setSoftInputMode(mode.flag)
    }
}
