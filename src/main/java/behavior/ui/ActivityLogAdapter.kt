/*
 * Shows a paged list of activity log entries as cards. onCreateViewHolder inflates the row layout,
 * looks up its three child views and wraps them in a GalleryBinding held by the view holder, and
 * onBindViewHolder fills those views from each ActivityLogItem. The paging base class supplies
 * items through getItem and compares them with the DiffUtil callback given to the constructor, for
 * which DIFF_CALLBACK is offered. A missing child view stops holder creation with a
 * NullPointerException naming that view.
 */
package behavior.ui

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.TimeAgo
import app.attachments.ui.DiffCallback
import inflation.LayoutInflaterHelper
import kotlin.math.absoluteValue
import views.ViewFinder
import models.ActivityLogItem
import app.ui.binding.GalleryBinding

class ActivityLogAdapter(diffCallback: DiffUtil.ItemCallback<ActivityLogItem>) :
    PagingDataAdapter<ActivityLogItem, ActivityLogViewHolder>(diffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ActivityLogViewHolder {
        val view = LayoutInflaterHelper.inflate(parent, R.layout.activity_log_list_item, parent, false)
        // Tracks the id of the child view that is checked, for the error message
        var missingId = R.id.timeStamp
        // Views are looked up in order, and missingId is moved ahead before each lookup, so when
        // one returns null the exception below names that view; for example, a layout lacking
        // tvEarnedPoints reports tvEarnedPoints.
        val timeStamp = ViewFinder.findView(R.id.timeStamp, view) as TimeAgo?
        if (timeStamp != null) {
            missingId = R.id.tvEarnedPoints
            val tvEarnedPoints = ViewFinder.findView(R.id.tvEarnedPoints, view) as AppCompatTextView?
            if (tvEarnedPoints != null) {
                missingId = R.id.tvIncentiveTitle
                val tvIncentiveTitle = ViewFinder.findView(R.id.tvIncentiveTitle, view) as AppCompatTextView?
                if (tvIncentiveTitle != null) {
                    // The root is cast to CardView, so the layout's root must be a CardView or
                    // this throws ClassCastException.
                    return ActivityLogViewHolder(
                        GalleryBinding(view as CardView, timeStamp, tvEarnedPoints, tvIncentiveTitle, 8)
                    )
                }
            }
        }
        // Reached only when a lookup came back null; getResourceName turns the stored id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ActivityLogViewHolder, position: Int) {
        // getItem can yield null for a position whose data is not loaded yet, and such a holder is
        // left unbound.
        val item = getItem(position) ?: return
        with(holder.binding) {
            (firstView as TimeAgo).setText(item.timeAgo)
            (secondView as AppCompatTextView).run {
                // Reward and negative entries show the magnitude of points, so points of -5 pick
                // the plural form for 5 and print 5, while positive entries pass points as they
                // are.
                when (item.type) {
                    "INCENTIVE_REWARD" -> text = resources.getQuantityString(
                        R.plurals.rewards_incentive_text_log,
                        item.points.absoluteValue,
                        item.points.absoluteValue
                    )
                    "INCENTIVE_POSITIVE" -> text = resources.getQuantityString(
                        R.plurals.positive_incentive_text_log,
                        item.points,
                        item.points
                    )
                    "INCENTIVE_NEGATIVE" -> text = resources.getQuantityString(
                        R.plurals.negative_incentive_text_log,
                        item.points.absoluteValue,
                        item.points.absoluteValue
                    )
                }
            }
            (thirdView as AppCompatTextView).text = item.text
        }
    }

    companion object {
        /**
         * Shared instance that callers can hand to the constructor.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ActivityLogItem> = DiffCallback(15)
    }
}
