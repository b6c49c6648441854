/*
 * Inflates the message details layout and finds its views once, in property initializers that run
 * in order right after construction. The inflated root must be a LinearLayout or the cast in
 * inflate throws. Each property is non-null, so an id missing from the layout fails at
 * construction.
 */
package formbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar

/** The views of a chat message's details screen (layout messages_thread_details_fragment). */
class EmailFormBinding private constructor(val root: LinearLayout) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val tvMessage: TextView = root.findViewById(R.id.tv_message)
    val ivAttachmentSize: ImageView = root.findViewById(R.id.iv_attachment_size)
    val ivDropdownArrow: ImageView = root.findViewById(R.id.iv_dropdown_arrow)
    val rvSeen: RecyclerView = root.findViewById(R.id.rv_seen)
    val ivDropDownArrowSent: ImageView = root.findViewById(R.id.iv_drop_down_arrow_sent)
    val rvSent: RecyclerView = root.findViewById(R.id.rv_sent)

    companion object {
        // Following LayoutInflater.inflate, with attachToParent true and a parent given, the
        // returned view is the parent, so the parent must then be the LinearLayout.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            EmailFormBinding(inflater.inflate(R.layout.messages_thread_details_fragment, parent, attachToParent) as LinearLayout)
    }
}
