package app.ui.callbacks

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Lets a multi-line answer field of the question list ([kind] 1 email, 2 phone, 3 text) scroll its
 * own text: while the field can scroll, the list is kept from taking the gesture. The field still
 * handles the touch itself.
 */
class ScrollTouchListener(private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
            v.parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
        }
        return false
    }
}
