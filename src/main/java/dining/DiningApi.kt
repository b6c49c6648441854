package dining

import retrofit2.http.GET
import retrofit2.http.Query

/** The platform's dining calls for the signed-in user's school. */
interface DiningApi {
    /** The dining section's title and the categories its filter offers. */
    @GET("dining/section")
    suspend fun getSection(): DiningSection

    /** Menus by day from today on, [page] counting from 1; [category] narrows them when set. */
    @GET("dining/menus")
    suspend fun getMenus(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("category") category: String?,
    ): DiningMenusPage
}

data class DiningSection(val title: String, val categories: List<String>)

/** One day's menu: [date] as ISO-8601 (2026-12-16); a meal is null when it is not served. */
data class DiningMenuDto(
    val id: String,
    val date: String,
    val breakfast: String?,
    val lunch: String?,
    val dinner: String?,
)

data class DiningMenusPage(val menus: List<DiningMenuDto>, val hasMore: Boolean)
