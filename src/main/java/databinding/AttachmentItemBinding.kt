/*
 * Finds each view of a live feed post row once, when the binding is built. Adapters can then read
 * fields instead of calling findViewById on every bind.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.ExpandableTextView

/** The views of a live feed post row (layout live_feed_list_item). */
class AttachmentItemBinding private constructor(val root: View) {
    /** Holds the post's attachments: [singleImageView] for one, the carousel for more. */
    val attachmentsView: View = root.findViewById(R.id.attachments_view)
    val singleImageView: ImageView = root.findViewById(R.id.single_image_view)
    val attachmentsCarouselRecyclerView: RecyclerView = root.findViewById(R.id.attachments_carousel_recycler_view)
    val ivLiveFeedListItemAvatar: ImageView = root.findViewById(R.id.iv_live_feed_list_item_avatar)
    val tvLiveFeedListItemAuthor: TextView = root.findViewById(R.id.tv_live_feed_list_item_author)
    val tvLiveFeedListItemTimeAgo: TextView = root.findViewById(R.id.tv_live_feed_list_item_time_ago)
    val tvLiveFeedListItemStatus: ExpandableTextView = root.findViewById(R.id.tv_live_feed_list_item_status)

    companion object {
        // view must be an inflated live_feed_list_item. findViewById returns null for an id it
        // cannot find, and storing that null in these non-null fields throws when the binding is
        // constructed.
        fun bind(view: View) = AttachmentItemBinding(view)
    }
}
