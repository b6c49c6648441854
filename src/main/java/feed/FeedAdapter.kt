/*
 * Binds the combined feed's items to list rows. The view type is the layout resource itself, so
 * onCreateViewHolder inflates whatever getItemViewType picked without a lookup table. Binding
 * fills the row's one text view with the title and a detail, hides the row's image, and hands taps
 * to the view model, which turns them into navigation events.
 */
package feed

import Y9.HomeViewModel
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import assignments.list.EventDiffCallback
import com.branelor.bereaind.R
import models.CombinedFeed

/**
 * The combined feed's rows, one layout per kind of item: articles read "title · source", live
 * posts "title · body" (the body's HTML as plain text). A row opens its item.
 */
class FeedAdapter(val viewModel: FeedViewModel) :
    ListAdapter<CombinedFeed, RecyclerView.ViewHolder>(EventDiffCallback<CombinedFeed>(6)) {

    /**
     * Any kind other than HomeViewModel.ARTICLE gets the live feed layout.
     */
    override fun getItemViewType(position: Int) =
        if (getItem(position).kind == HomeViewModel.ARTICLE) R.layout.home_feed_list_news_item
        else R.layout.home_feed_list_live_feed_item

    /**
     * A bare holder is enough because onBindViewHolder finds the row's views by id on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val view = holder.itemView
        val isArticle = item.kind == HomeViewModel.ARTICLE
        val detail = if (isArticle) item.source
        else HtmlCompat.fromHtml(item.body, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        val textId = if (isArticle) R.id.tv_home_news_article_context_text else R.id.tv_home_live_feed_context_text
        view.findViewById<TextView>(textId).text = "${item.title} ${view.context.getString(R.string.middle_dot)} $detail"
        // The image is hidden on every bind, so even a recycled row shows none.
        view.findViewById<android.view.View>(
            if (isArticle) R.id.iv_home_news_article_image else R.id.iv_home_live_feed_image
        ).isVisible = false
        // The listener captures this bind's item, and the next bind of the row replaces it.
        view.setOnClickListener { viewModel.onItemClicked(item) }
    }
}
