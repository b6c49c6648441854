package widget

import android.os.SystemClock
import android.view.View

/** Runs [action] on a tap, ignoring taps that follow the last handled one within a second. */
class SafeClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < 1000L) return
        lastClick = now
        action(view)
    }
}
