/*
 * Shows StreamItems in stream_item rows. DIFF treats rows with the same key() as the same post and
 * rebinds one when any field changes. Listeners added through addStateListener run after each
 * applied list, including the lists removeAt submits.
 */
package streamslist

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import streammodels.StreamItem
import streams.StreamsViewModel

/**
 * The posts of a class stream. A tap on a post's class name hands the name to [onClassName] (the
 * screen makes it the current class) and runs [onFilterConsumed], which clears the stream's filter.
 */
class StreamsAdapter(
    val viewModel: StreamsViewModel,
    private val onClassName: (String) -> Unit,
    private val onFilterConsumed: () -> Unit,
) : ListAdapter<StreamItem, StreamsAdapter.StreamViewHolder>(DIFF) {

    /**
     * The holder looks up its four text views once, when the row is created.
     */
    class StreamViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_stream_title)
        val body: TextView = view.findViewById(R.id.tv_stream_body)
        val author: TextView = view.findViewById(R.id.tv_stream_author)
        val className: TextView = view.findViewById(R.id.tv_stream_class)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StreamViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.stream_item, parent, false))

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        // The two-argument Html.fromHtml needs API 24; compact mode separates block elements with
        // single line breaks.
        holder.body.text = Html.fromHtml(item.body, Html.FROM_HTML_MODE_COMPACT)
        // Author and date fill stream_author_date in that argument order.
        holder.author.text = holder.itemView.context.getString(R.string.stream_author_date, item.author, item.date)
        holder.className.text = item.className
        // The class name is handed on before the filter is cleared.
        holder.className.setOnClickListener {
            onClassName(item.className)
            onFilterConsumed()
        }
    }

    /**
     * Widened from protected to public so that code outside the adapter can read the post at a
     * position.
     */
    public override fun getItem(position: Int): StreamItem = super.getItem(position)

    /**
     * Listeners are only ever added, so each one runs on every list change for the adapter's
     * lifetime.
     */
    private val stateListeners = mutableListOf<() -> Unit>()

    /** Runs [listener] each time a submitted list has been applied. */
    fun addStateListener(listener: () -> Unit) {
        stateListeners += listener
    }

    /**
     * ListAdapter calls this once a submitted list, or a null one, has been committed.
     */
    override fun onCurrentListChanged(previousList: List<StreamItem>, currentList: List<StreamItem>) {
        stateListeners.forEach { it() }
    }

    /** Drops the post at [index]. */
    fun removeAt(index: Int) {
        // For example, [a, b, c] with index 1 becomes [a, c]; an out-of-range index matches
        // nothing, so the same items are resubmitted.
        submitList(currentList.filterIndexed { i, _ -> i != index })
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<StreamItem>() {
            // A translated post keeps its id, so it counts as the same item, and the data-class
            // equality check then rebinds it with its new text.
            override fun areItemsTheSame(oldItem: StreamItem, newItem: StreamItem) = oldItem.key() == newItem.key()

            override fun areContentsTheSame(oldItem: StreamItem, newItem: StreamItem) = oldItem == newItem
        }
    }
}
