/*
 * Paging adapter for the live feed list that inflates one row layout and binds it with
 * AttachmentsViewHolder. Row clicks do not navigate directly; they hand the clicked item and
 * attachment index to the view model's action holder.
 */
package app.livefeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import assignments.list.EventDiffCallback
import feed.LiveFeedItem

class LiveFeedAdapter(private val viewModel: LiveFeedViewModel) :
    PagingDataAdapter<LiveFeedItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.live_feed_list_item,
                    parent,
                    false
                )

        // This is the only holder type created, which is what makes the cast in onBindViewHolder
        // hold for every row.
        return AttachmentsViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem is null for paging placeholders, and those rows are left unbound.
        val liveFeedItem = getItem(position) ?: return

        with(holder as AttachmentsViewHolder) {
            bindItem(liveFeedItem) { clickedItem, index ->
                viewModel.actionHolder.setItemAction(clickedItem, index)
            }
        }
    }

    companion object {

        /**
         * Shared diff callback built from EventDiffCallback with the value 5.
         */
        val DIFF_CALLBACK = EventDiffCallback<LiveFeedItem>(5)

    }

}
