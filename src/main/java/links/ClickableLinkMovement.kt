/*
 * Turns a finger lift on a text view into the URL of the link under it and hands that URL to the
 * listener. Without a listener, or away from a link, the base movement method handles the touch.
 */
package links

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/** Lets links in a text be tapped, handing the tapped link's address to [listener]. */
class ClickableLinkMovement : LinkMovementMethod() {
    var listener: ((String) -> Unit)? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Moves the touch into the text layout's coordinates by removing padding and adding
            // scroll; for example, x 120 with left padding 16 and no scroll gives 104.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            // With no layout yet there is no text to hit-test.
            val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            val onLink = listener
            if (link != null && onLink != null) {
                onLink(link.url)
                // Consuming the lift keeps the base class from also opening the link.
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
