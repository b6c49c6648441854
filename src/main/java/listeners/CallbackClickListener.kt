package listeners

import android.view.View

/**
 * A click listener that hands the click on to [callback]; [kind] says what the callback is:
 * 28 a plain action, 29 another click listener that gets the clicked view.
 */
class CallbackClickListener(val kind: Int, val callback: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            28 -> {
                @Suppress("UNCHECKED_CAST")
                (callback as () -> Unit).invoke()
            }
            else -> (callback as View.OnClickListener).onClick(view)
        }
    }
}
