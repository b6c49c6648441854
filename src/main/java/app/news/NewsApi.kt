package app.news

import retrofit2.http.GET
import retrofit2.http.Query

/** The platform's news calls: the posts of the signed-in user's school, a page at a time. */
interface NewsApi {
    /** [page] counts from 1; [category] narrows the posts to one category when set. */
    @GET("news")
    suspend fun getNews(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("category") category: String?,
    ): NewsPage
}

/** One page of posts, newest first; [hasMore] tells whether a later page exists. */
data class NewsPage(val posts: List<NewsPost>, val hasMore: Boolean)

data class NewsPost(
    val id: String,
    val title: String,
    val author: String,
    val authorAvatar: String?,
    /** HTML. */
    val content: String?,
    val coverImage: String?,
    val images: List<String>?,
    /** ISO-8601 instant, e.g. 2026-12-16T09:30:00Z. */
    val publishedAt: String,
    val link: String? = null,
)
