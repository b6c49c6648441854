/*
 * Binds each paged post into a news row, and a tap navigates to that post's details through the
 * row's nav controller. DIFF lets the pager keep rows whose post is unchanged across pages and
 * refreshes.
 */
package app.news

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.media.news.ui.model.NewsUI

/** The news list: title, author and age of each post; a tap opens the post's details. */
class NewsAdapter(@Suppress("unused") private val viewModel: NewsViewModel) :
    PagingDataAdapter<NewsUI, NewsAdapter.NewsViewHolder>(DIFF) {

    /**
     * Looks up the three text views once, when the row is created, so binding only sets their
     * text.
     */
    class NewsViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_news_item_title)
        val author: TextView = view.findViewById(R.id.tv_news_item_author)
        val timeAgo: TextView = view.findViewById(R.id.tv_news_item_time_ago)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NewsViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.news_list_item, parent, false)
    )

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // Nothing is bound when the pager has no item at this position.
        val news = getItem(position) ?: return
        holder.title.text = news.title
        holder.author.text = news.author
        holder.timeAgo.text = news.timeAgo
        // The listener is set again on each bind, so a recycled row opens the post it shows now.
        holder.itemView.setOnClickListener {
            it.findNavController().navigate(ActionNewsFragmentToNewsDetails(news))
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<NewsUI>() {
            // The same id means the same post, so an edited post updates its row in place instead
            // of being removed and re-added.
            override fun areItemsTheSame(oldItem: NewsUI, newItem: NewsUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NewsUI, newItem: NewsUI) = oldItem == newItem
        }
    }
}
