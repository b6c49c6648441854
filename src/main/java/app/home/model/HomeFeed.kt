package app.home.model

import models.CombinedFeed
import models.EventItem

/** The home screen's content in one update: a banner, the feed, upcoming events and dining menus, today's first. */
data class HomeFeed(
    val banner: Banner,
    val feedItems: ArrayList<CombinedFeed>,
    val events: ArrayList<EventItem>,
    val menus: List<DailyMenu>,
) {
    /** A blank [imageUrl] keeps the banner image shown before. */
    data class Banner(val imageUrl: String)
}

/** One day's dining menu; an empty meal is not shown. */
data class DailyMenu(val breakfast: String, val lunch: String, val dinner: String)
