/*
 * Binds notification entries to list rows. k inflates notifications_list_item, finds its three
 * required child views and wraps them in a NotificationsListItemBinding held by a
 * NotificationViewHolder. i later fills that holder's description and date from the entry for a
 * position. DIFF_CALLBACK is one shared ItemDiffCallback built with 4.
 */
package app.notifications

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import bindings.NotificationsListItemBinding
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.ExpandableTextView
import diff.ItemDiffCallback
import inflation.LayoutInflaterHelper
import model.Notification
import v3.d1_2

class NotificationsAdapter(diffCallback: DiffUtil.ItemCallback<Notification>) :
    d1_2<Notification, NotificationViewHolder>(diffCallback) {

    override fun i(holder: NotificationViewHolder, position: Int) {
        // When t(position) yields null nothing is set, so a recycled holder keeps the text of its
        // previous row.
        t(position)?.let { notification ->
            val binding = holder.binding
            binding.tvDescription.setExpandableText(notification.description)
            binding.tvDate.text = notification.date
        }
    }

    override fun k(
        parent: ViewGroup,
        viewType: Int
    ): NotificationViewHolder {
        val view = LayoutInflaterHelper.inflate(parent, R.layout.notifications_list_item, parent, false)
        // Id of the child view that is looked up last, reported when it is missing
        var missingId = R.id.tv_date
        val tvDate = Mh.b_2.m(R.id.tv_date, view) as TextView?
        if (tvDate != null) {
            // Each successful lookup moves missingId to the next id, so the exception names the
            // first view not found; with tv_date present and tv_description absent it reports
            // tv_description.
            missingId = R.id.tv_description
            val tvDescription = Mh.b_2.m(R.id.tv_description, view) as ExpandableTextView?
            if (tvDescription != null) {
                missingId = R.id.view_vertical_line
                val viewVerticalLine = Mh.b_2.m(R.id.view_vertical_line, view)
                if (viewVerticalLine != null) {
                    // The root is cast to ConstraintLayout, so a layout with any other root type
                    // fails here with ClassCastException rather than with the message below.
                    val binding = NotificationsListItemBinding(view as ConstraintLayout, tvDate, tvDescription, viewVerticalLine)
                    return NotificationViewHolder(binding)
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback(4)
    }
}
