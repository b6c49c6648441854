/*
 * Watches finger lifts on a text view and runs a callback when the lift lands on a clickable span.
 * It then always passes the touch to the base movement method, so links still open as usual.
 */
package links

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/** Opens links as [LinkMovementMethod] does, and runs [action] when a link is tapped. */
class LinkClickMovementMethod : LinkMovementMethod() {
    var action: () -> Unit = {}

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            // Any ClickableSpan counts, not only URL spans, and the callback runs before super
            // handles the link.
            if (buffer.getSpans(offset, offset, ClickableSpan::class.java).isNotEmpty()) {
                action()
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
