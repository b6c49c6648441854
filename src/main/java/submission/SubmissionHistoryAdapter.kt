/*
 * Shows SubmissionHistoryItem rows in a RecyclerView: each row inflates submission_history_item,
 * and binding copies the item's submittedAt and response strings into its two text views. Lists
 * handed to this ListAdapter are diffed with DIFF_CALLBACK, so only rows that are new or changed
 * get rebound.
 */
package submission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R

/** The rows of the submission history: when each version was turned in and its response. */
class SubmissionHistoryAdapter(val viewModel: SubmissionHistoryViewModel) :
    ListAdapter<SubmissionHistoryItem, SubmissionHistoryAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Looks up the two text views once per inflated row, so binding never searches the view tree.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.tv_submission_date)
        val response: TextView = view.findViewById(R.id.tv_submission_response)
    }

    /**
     * Passing parent with attachToParent false gives the row the parent's layout params while
     * leaving it to RecyclerView to add the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.submission_history_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.date.text = item.submittedAt
        holder.response.text = item.response
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SubmissionHistoryItem>() {
            // Rows are matched by id, so a version with a new id counts as a new row.
            override fun areItemsTheSame(oldItem: SubmissionHistoryItem, newItem: SubmissionHistoryItem) =
                oldItem.id == newItem.id

            // Data class equality compares id, submittedAt and response, so a change to either
            // text rebinds the row.
            override fun areContentsTheSame(oldItem: SubmissionHistoryItem, newItem: SubmissionHistoryItem) =
                oldItem == newItem
        }
    }
}
