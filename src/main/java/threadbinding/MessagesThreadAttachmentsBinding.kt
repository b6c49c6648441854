/*
 * Inflates messages_thread_attachments_fragment and wraps its root, which must be a LinearLayout
 * or the cast throws. The toolbar and list are looked up once, at construction.
 */
package threadbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar

/** The views of a thread's attachments screen (layout messages_thread_attachments_fragment). */
class MessagesThreadAttachmentsBinding private constructor(val root: LinearLayout) {
    /**
     * An id absent from the layout makes construction fail, because the property types are
     * non-null.
     */
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    companion object {
        // With attachToParent true, inflate returns parent itself, so parent then becomes root and
        // must be a LinearLayout.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            MessagesThreadAttachmentsBinding(
                inflater.inflate(R.layout.messages_thread_attachments_fragment, parent, attachToParent) as LinearLayout
            )
    }
}
