/*
 * Click handler that shows or hides a dropdown's choices and divider together, and turns the arrow
 * to 180° while open.
 */
package togglelisteners

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import formbuilder.FormWidgetsBuilder

/** Opens or closes a dropdown field's choices, with their divider, turning the arrow to match. */
class DropdownToggleListener(
    @Suppress("UNUSED_PARAMETER") builder: FormWidgetsBuilder,
    private val divider: View,
    @Suppress("UNUSED_PARAMETER") header: TextView,
    private val choices: View,
    private val arrow: ImageView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any state other than VISIBLE, including INVISIBLE, counts as closed, so the click opens
        // it.
        val open = choices.visibility != View.VISIBLE
        choices.visibility = if (open) View.VISIBLE else View.GONE
        divider.visibility = if (open) View.VISIBLE else View.GONE
        // The rotation is set at once, not animated.
        arrow.rotation = if (open) 180f else 0f
    }
}
