package app.livefeed

import com.branelor.attachments.ui.models.AttachmentUI
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The platform's call for the signed-in user's school's live feed, one page at a time; [category]
 * narrows it to one category when set.
 */
interface LiveFeedApi {
    @GET("live-feed")
    suspend fun getLiveFeed(@Query("page") page: Int, @Query("category") category: String?): LiveFeedPage
}

/**
 * One page of the live feed, posts newest first. [translated] is true when the platform ran the
 * posts through Google's translation, which must then be credited; [nextPage] is null on the last.
 */
data class LiveFeedPage(
    val schoolName: String,
    val translated: Boolean,
    val posts: List<LiveFeedPost>,
    val nextPage: Int?,
)

/** A post as the platform sends it: HTML [body], ISO-8601 [publishedAt]. */
data class LiveFeedPost(
    val id: String,
    val authorName: String,
    val avatarUrl: String,
    val body: String,
    val publishedAt: String,
    val attachments: List<AttachmentUI>,
)
