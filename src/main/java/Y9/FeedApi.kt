package Y9

import app.home.model.DailyMenu
import models.CombinedFeed
import models.EventItem
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The platform's call for the home screen: a school and its combined feed, the current school's
 * ([schoolId]) or, without one, the signed-in user's own.
 */
interface FeedApi {
    @GET("feed")
    suspend fun getHomeFeed(@Query("schoolId") schoolId: Long? = null): HomeFeedResponse
}

/**
 * The school shown in the home toolbar, with its feed items newest first, its banner, its upcoming
 * events and its dining menus from today on.
 */
data class HomeFeedResponse(
    val schoolName: String,
    val logoUrl: String,
    val items: List<CombinedFeed>,
    val eventsEnabled: Boolean,
    val bannerUrl: String,
    val events: List<EventItem>,
    val menus: List<DailyMenu>,
)
