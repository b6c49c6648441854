package app.home.feed

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eventbinding.ListItemEventFeedBinding
import feedbinding.FeedItemBinding

/** HomeFeedAdapter names the home screen's view model without an import. */
typealias HomeViewModel = Y9.HomeViewModel

/** A news article row of the home feed. */
class NewsViewHolder(val binding: FeedItemBinding) : RecyclerView.ViewHolder(binding.rootView)

/** A live feed post row of the home feed; the adapter sets [binding] right after creating it. */
class LiveFeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: FeedItemBinding
}

/** An event row of the home screen; the adapter sets [binding] right after creating it. */
class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: ListItemEventFeedBinding
}

/** Keeps the styled title of a feed row from being drawn underlined. */
class NoUnderlineSpan : CharacterStyle() {
    override fun updateDrawState(paint: TextPaint) {
        paint.isUnderlineText = false
    }
}
