package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.branelor.bereaind.R

/**
 * Holds a footer-like layout in two generic slots next to its [root]; [layoutKind] tells which
 * layout it is. The main screen's layout (kind [MAIN_SCREEN]) keeps the navigation host in [first]
 * and the update download progress bar in [second].
 */
class FooterBinding(
    val root: ViewGroup,
    val first: View,
    val second: View,
    val layoutKind: Int,
) {
    /** The update download progress of the main screen. */
    val progressUpdate: ProgressBar
        get() = second as ProgressBar

    /** The attachment rows and the hidden-count footer of an ExpandableAttachmentList. */
    val rvAttachments: androidx.recyclerview.widget.RecyclerView
        get() = first as androidx.recyclerview.widget.RecyclerView
    val tvAttachmentsCount: android.widget.TextView
        get() = second as android.widget.TextView

    /** The form question list's footer (R.layout.footer_element_item): privacy link and submit button. */
    val privacyPolicyLink: View get() = first
    val submitButton: View get() = second

    companion object {
        const val MAIN_SCREEN = 0
        const val EXPANDABLE_ATTACHMENTS = 1

        /** An ExpandableAttachmentList's views, inflated into [parent] (the list itself). */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): FooterBinding {
            inflater.inflate(R.layout.expandable_attachment_list, parent, true)
            return FooterBinding(
                parent,
                parent.requireViewById(R.id.rv_attachments),
                parent.requireViewById(R.id.tv_attachments_count),
                EXPANDABLE_ATTACHMENTS,
            )
        }

        /** The main screen's layout; the inflater must be the activity's, which builds fragments. */
        fun inflate(inflater: LayoutInflater): FooterBinding {
            val root = inflater.inflate(R.layout.activity_main, null, false) as ViewGroup
            return FooterBinding(
                root,
                root.requireViewById(R.id.nav_host_fragment),
                root.requireViewById(R.id.progress_update),
                MAIN_SCREEN,
            )
        }
    }
}
