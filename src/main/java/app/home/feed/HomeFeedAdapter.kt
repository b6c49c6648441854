/*
 * Feeds a RecyclerView from one untyped list in one of two modes fixed at construction. Mode 0
 * renders CombinedFeed entries as news or live-feed rows, and mode 1 renders EventItem entries
 * plus one extra trailing row. getItemViewType returns a layout resource id, and getItemCount
 * decides whether the extra row exists. onCreateViewHolder switches on both the mode and that id
 * to inflate the layout, look up its child views and wrap them in a binding and holder.
 * onBindViewHolder then branches on the holder's class, casts the item at the position and sets
 * text, spans, images, visibility and click listeners that capture the bound item.
 */
package app.home.feed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.schools.menu.MultiActionClickListener
import app.ui.callbacks.ClickRouter
import app.ui.callbacks.UiActionLambda
import app.util.AppUtils
import com.branelor.bereaind.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.textview.MaterialTextView
import eventbinding.ListItemEventFeedBinding
import feedbinding.FeedItemBinding
import format.FormatUtils
import helpers.NumberHelper
import app.chat.messages.UnreadSeparatorViewHolder
import inflation.LayoutInflaterHelper
import models.CombinedFeed
import models.EventItem
import textbinding.LayoutTextBinding
import views.ViewFinder

/**
 * Adapter for the home screen lists. Mode 0 shows the combined feed (news and live feed items),
 * mode 1 shows events followed by a trailing "see all" item.
 */
class HomeFeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set only by which constructor runs: 0 for the combined feed, 1 for events. Every override
     * branches on it, and the when expressions treat any value other than 0 as the events mode.
     */
    @JvmField
    val mode: Int

    @JvmField
    val viewModel: HomeViewModel

    /**
     * Read by position with unchecked casts. It must hold CombinedFeed objects in mode 0 and
     * EventItem objects in mode 1, or the cast throws ClassCastException. The adapter only reads
     * it, so the caller owns both updates and change notifications.
     */
    @JvmField
    val items: ArrayList<*>

    /**
     * Events constructor, with the view model first. Both constructors take the same parameter
     * types in opposite order, so swapping the arguments selects the other mode with no error.
     */
    constructor(
        viewModel: HomeViewModel,
        list: ArrayList<*>
    ) : super() {
        mode = 1
        this.viewModel = viewModel
        this.items = list
    }

    /**
     * Combined-feed constructor, with the list first; it sets mode 0.
     */
    constructor(
        list: ArrayList<*>,
        homeViewModel: HomeViewModel
    ) : super() {
        mode = 0
        this.items = list
        this.viewModel = homeViewModel
    }

    /**
     * The viewType values it receives are the layout ids returned by getItemViewType. Each branch
     * resolves every child its binding needs. If one is absent, it throws NullPointerException
     * naming the first missing id instead of returning a half-built row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                // Only the news layout id is tested; any other view type in mode 0 falls through
                // to the live-feed layout below.
                if (viewType == R.layout.home_feed_list_news_item) {
                    val view = LayoutInflaterHelper.inflate(
                        parent,
                        R.layout.home_feed_list_news_item,
                        parent,
                        false
                    )
                    val layout = view as ConstraintLayout
                    // missingId always names the lookup being attempted, so the exception reports
                    // the first absent child. For example, if the image exists but the text view
                    // does not, the message names tv_home_news_article_context_text.
                    var missingId = R.id.iv_home_news_article_image
                    val image =
                        ViewFinder.findChildViewById(R.id.iv_home_news_article_image, view) as ImageView?
                    if (image != null) {
                        missingId = R.id.tv_home_news_article_context_text
                        val text = ViewFinder.findChildViewById(
                            R.id.tv_home_news_article_context_text,
                            view
                        ) as TextView?
                        if (text != null) {
                            val binding = FeedItemBinding(layout, layout, image, text, 15)
                            return NewsViewHolder(binding)
                        }
                    }
                    // Reached only when a required child is absent from the inflated news layout.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
                val view = LayoutInflaterHelper.inflate(
                    parent,
                    R.layout.home_feed_list_live_feed_item,
                    parent,
                    false
                )
                val layout = view as ConstraintLayout
                var missingId = R.id.iv_home_live_feed_image
                val image =
                    ViewFinder.findChildViewById(R.id.iv_home_live_feed_image, view) as ImageView?
                if (image != null) {
                    missingId = R.id.tv_home_live_feed_context_text
                    val text = ViewFinder.findChildViewById(
                        R.id.tv_home_live_feed_context_text,
                        view
                    ) as MaterialTextView?
                    if (text != null) {
                        val binding = FeedItemBinding(layout, layout, image, text, 14)
                        // NewsViewHolder takes its binding in the constructor, but this holder is
                        // built from the root and gets its binding assigned afterwards.
                        // onBindViewHolder reads holder.binding, so the assignment must happen
                        // before the holder is returned.
                        val vh = LiveFeedViewHolder(layout)
                        vh.binding = binding
                        return vh
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                // Any view type other than the see-all id inflates a regular event row.
                if (viewType != R.layout.events_home_feed_see_all_item) {
                    val view = LayoutInflaterHelper.inflate(
                        parent,
                        R.layout.events_home_feed_list_item,
                        parent,
                        false
                    )
                    val layout = view as ConstraintLayout
                    // Same missing-view tracking as above, through six children in order: end
                    // date, start date, time, time-and-address, title and the view with id
                    // R.id.view.
                    var missingId = R.id.tv_events_list_item_date_end
                    val dateEnd =
                        ViewFinder.findChildViewById(R.id.tv_events_list_item_date_end, view) as TextView?
                    if (dateEnd != null) {
                        missingId = R.id.tv_events_list_item_date_start
                        val dateStart = ViewFinder.findChildViewById(
                            R.id.tv_events_list_item_date_start,
                            view
                        ) as TextView?
                        if (dateStart != null) {
                            missingId = R.id.tv_events_list_item_time
                            val time =
                                ViewFinder.findChildViewById(R.id.tv_events_list_item_time, view) as TextView?
                            if (time != null) {
                                missingId = R.id.tv_events_list_item_time_and_address
                                val timeAndAddress = ViewFinder.findChildViewById(
                                    R.id.tv_events_list_item_time_and_address,
                                    view
                                ) as TextView?
                                if (timeAndAddress != null) {
                                    missingId = R.id.tv_title
                                    val title =
                                        ViewFinder.findChildViewById(R.id.tv_title, view) as TextView?
                                    if (title != null) {
                                        missingId = R.id.view
                                        val divider = ViewFinder.findChildViewById(R.id.view, view)
                                        if (divider != null) {
                                            val binding = ListItemEventFeedBinding(
                                                layout,
                                                layout,
                                                dateEnd,
                                                dateStart,
                                                time,
                                                timeAndAddress,
                                                title,
                                                divider
                                            )
                                            val vh = EventViewHolder(layout)
                                            vh.binding = binding
                                            return vh
                                        }
                                    }
                                }
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
                val view = LayoutInflaterHelper.inflate(
                    parent,
                    R.layout.events_home_feed_see_all_item,
                    parent,
                    false
                )
                // Guard on the inflated root; its message names rootView rather than a child id.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val layout = view as ConstraintLayout
                // The see-all row gets its click listener once, at creation, because
                // onBindViewHolder does nothing for this holder type. The listener receives the
                // adapter itself rather than any item.
                LayoutTextBinding(layout, 4).apply {
                    layout.setOnClickListener(ClickRouter(25, this@HomeFeedAdapter))
                }
                // The trailing row uses UnreadSeparatorViewHolder, which is not an
                // EventViewHolder, so the events bind branch skips it.
                return UnreadSeparatorViewHolder(layout)
            }
        }
    }

    /**
     * Returns layout resource ids as view types, so onCreateViewHolder can inflate by the same
     * value. In mode 0, only an item whose kind equals "article" gets the news layout; every other
     * kind value gets the live-feed layout.
     */
    override fun getItemViewType(position: Int) = when (mode) {
        0 -> {
            val item = items[position] as CombinedFeed
            if (item.kind == "article") {
                R.layout.home_feed_list_news_item
            } else {
                R.layout.home_feed_list_live_feed_item
            }
        }

        else -> {
            // In mode 1, the position equal to items.size is the extra row counted by
            // getItemCount. With three events, positions 0 to 2 are event rows and position 3 is
            // the see-all row.
            if (position == items.size) {
                R.layout.events_home_feed_see_all_item
            } else {
                R.layout.events_home_feed_list_item
            }
        }
    }

    /**
     * Mode 1 adds one for the trailing see-all row. An empty event list therefore still yields a
     * count of 1 and shows only that row.
     */
    override fun getItemCount(): Int =
        if (mode == 0) items.size else items.size + 1

    /**
     * Dispatches on the holder's class rather than the view type; a holder of any other class is
     * left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                if (holder is NewsViewHolder) {
                    val article = items[position] as CombinedFeed
                    // The news and live-feed branches differ in the FeedClickCallback number (0
                    // here, 1 there) and the MultiActionClickListener number (4 here, 3 there).
                    // The listener captures this row's article, so it is replaced on every bind
                    // and a recycled row fires for its current item.
                    val callback = FeedClickCallback(this, 0)
                    holder.binding.apply {
                        container.setOnClickListener(
                            MultiActionClickListener(
                                4,
                                callback,
                                article
                            )
                        )
                        val title = article.title
                        val source = article.source
                        // The text is the title, then a space, the middle dot string, another
                        // space and the source. The styling below depends on the title occupying
                        // the first title.length characters.
                        val original =
                            "$title ${rootView.context.getString(R.string.middle_dot)} $source"
                        val spanned = SpannableString(original)

                        // Theme attributes are resolved to style resource ids from the row's
                        // context at bind time, so the spans follow that context's theme.
                        val tv = TypedValue()
                        rootView.context.theme.resolveAttribute(
                            R.attr.textAppearanceCallout,
                            tv,
                            true
                        )
                        val callout =
                            TextAppearanceSpan(rootView.context, tv.resourceId)

                        val body1 = TypedValue()
                        rootView.context.theme.resolveAttribute(
                            R.attr.textAppearanceBody1,
                            body1,
                            true
                        )
                        val body1Span =
                            TextAppearanceSpan(rootView.context, body1.resourceId)

                        // For example, a 10-character title gets the callout style and dark gray
                        // over 0 to 10, and the body1 style from 10 to the end, covering the
                        // separator and source. The exclusive-exclusive flags stop the spans from
                        // growing when text is inserted at their edges.
                        val len = title.length
                        spanned.setSpan(callout, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spanned.setSpan(
                            ForegroundColorSpan(
                                rootView.context.resources.getColor(
                                    R.color.darkGray, null
                                )
                            ),
                            0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spanned.setSpan(
                            body1Span,
                            len,
                            spanned.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // NoUnderlineSpan covers only the title range and is set with no flags.
                        spanned.setSpan(NoUnderlineSpan(), 0, len, 0)
                        (text as TextView).text = spanned

                        val imageUrl = article.imageUrl
                        // Both branches set visibility because a recycled holder keeps whatever
                        // the previous item left. An empty URL collapses the image with GONE, so
                        // it takes no space.
                        if (imageUrl.isEmpty()) {
                            image.visibility = View.GONE
                        } else {
                            image.contentDescription = article.contentDescription
                            image.visibility = View.VISIBLE
                            // Glide loads into the ImageView asynchronously, cropping it to fill
                            // the view and rounding the corners by 4 dp converted to pixels.
                            Glide.with(rootView.context)
                                .load(imageUrl)
                                .transform(
                                    CenterCrop(),
                                    RoundedCorners(AppUtils.dpToPx(4))
                                ).into(image as ImageView)
                        }
                    }
                } else if (holder is LiveFeedViewHolder) {
                    val article = items[position] as CombinedFeed
                    val callback = FeedClickCallback(this, 1)
                    holder.binding.apply {
                        container.setOnClickListener(
                            MultiActionClickListener(
                                3,
                                callback,
                                article
                            )
                        )
                        // The body arrives as HTML and is parsed in legacy mode. Appending the
                        // Spanned as Any keeps only its plain text, so all visible styling comes
                        // from the spans set below.
                        val body: Spanned =
                            HtmlCompat.fromHtml(article.body, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
                        val mid = rootView.context.getString(R.string.middle_dot)
                        val builder = StringBuilder()
                        val title = article.title
                        // The title and separator pieces are passed to FormatUtils.appendAll
                        // before the body is appended. The title span below assumes the builder
                        // starts with the title.
                        FormatUtils.appendAll(
                            builder,
                            title,
                            " ",
                            mid,
                            " "
                        )
                        val original = builder.append(body as Any).toString()
                        val spanned = SpannableString(original)

                        val tv = TypedValue()
                        rootView.context.theme.resolveAttribute(
                            R.attr.textAppearanceCallout,
                            tv,
                            true
                        )
                        val callout =
                            TextAppearanceSpan(rootView.context, tv.resourceId)

                        val body1 = TypedValue()
                        rootView.context.theme.resolveAttribute(
                            R.attr.textAppearanceBody1,
                            body1,
                            true
                        )
                        val body1Span =
                            TextAppearanceSpan(rootView.context, body1.resourceId)

                        // Same span layout as the news branch: the title is styled and gray, and
                        // the remainder (separator and body) uses body1.
                        val len = title.length
                        spanned.setSpan(callout, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spanned.setSpan(
                            ForegroundColorSpan(
                                rootView.context.resources.getColor(
                                    R.color.darkGray, null
                                )
                            ),
                            0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spanned.setSpan(
                            body1Span,
                            len,
                            spanned.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spanned.setSpan(NoUnderlineSpan(), 0, len, 0)
                        (text as MaterialTextView).text = spanned

                        // The live-feed image comes from liveImageUrl, not imageUrl; an empty
                        // value hides it, as in the news branch.
                        val liveImageUrl = article.liveImageUrl
                        if (liveImageUrl.isEmpty()) {
                            image.visibility = View.GONE
                        } else {
                            image.contentDescription = article.contentDescription
                            image.visibility = View.VISIBLE
                            Glide.with(rootView.context)
                                .load(liveImageUrl)
                                .transform(
                                    CenterCrop(),
                                    RoundedCorners(AppUtils.dpToPx(4))
                                ).into(image as ImageView)
                        }
                    }
                }
            }

            else -> {
                if (holder is EventViewHolder) {
                    // Only event rows reach this cast, because the see-all position's holder is
                    // not an EventViewHolder.
                    val event = items[position] as EventItem
                    // One UiActionLambda is built per bind and passed to MultiActionClickListener,
                    // which also captures this event.
                    val callback = UiActionLambda(20, this)
                    holder.binding.apply {
                        title.contentDescription = event.title
                        val eventTitle = event.title
                        (title as TextView).text = eventTitle
                        val eventDate = event.date
                        // The date text comes from a formatted string resource. It is stored as
                        // the content description first and then copied into the text, so the two
                        // always match.
                        date.contentDescription =
                            date.context.getString(R.string.events_home_feed_date, eventDate)
                        (date as TextView).text = date.contentDescription
                        // Compared by value: an event whose title equals its raw date hides the
                        // date view.
                        date.visibility = if (eventTitle == eventDate) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        // The time view shows endTime and is hidden when hideTime is set. The
                        // time-and-address view gets event.time.
                        time.contentDescription = event.endTime
                        (time as TextView).text = time.contentDescription
                        time.visibility =
                            if (event.hideTime) View.GONE else View.VISIBLE
                        (timeAndAddress as TextView).text = event.time
                        val location = event.location
                        (address as TextView).text = location
                        // The address view is shown only when NumberHelper.isNotNullOrEmpty
                        // accepts the location.
                        address.visibility =
                            if (NumberHelper.isNotNullOrEmpty(location)) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        // Set on every bind, after the texts, replacing the listener a recycled
                        // row carried for its previous event.
                        container.setOnClickListener(
                            MultiActionClickListener(
                                2,
                                callback,
                                event
                            )
                        )
                    }
                }
            }
        }
    }
}
