package app.news

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.util.timeAgo
import com.branelor.media.news.ui.model.NewsUI
import java.io.IOException
import retrofit2.HttpException

/**
 * Pages through the news of [category] (all posts when null). Keys are page numbers from 1; the
 * last page is the one the platform says has nothing after it. [onLoad] hears of each load: true
 * when one starts, then false with the number of posts it brought (null on failure).
 */
class NewsPagingSource(
    private val api: NewsApi,
    private val category: String?,
    private val onLoad: (loading: Boolean, firstPage: Boolean, count: Int?) -> Unit,
) : PagingSource<Int, NewsUI>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NewsUI> {
        val page = params.key ?: 1
        onLoad(true, page == 1, null)
        return try {
            val result = api.getNews(page, params.loadSize, category)
            onLoad(false, page == 1, result.posts.size)
            LoadResult.Page(
                data = result.posts.map { it.toUi() },
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (result.hasMore) page + 1 else null,
            )
        } catch (e: IOException) {
            onLoad(false, page == 1, null)
            LoadResult.Error(e)
        } catch (e: HttpException) {
            onLoad(false, page == 1, null)
            LoadResult.Error(e)
        }
    }

    // A refresh always starts again from the newest posts.
    override fun getRefreshKey(state: PagingState<Int, NewsUI>): Int? = null

    private fun NewsPost.toUi() = NewsUI(
        id = id,
        title = title,
        author = author,
        authorAvatar = authorAvatar.orEmpty(),
        timeAgo = timeAgo(publishedAt),
        parsedContent = content.orEmpty(),
        coverImage = coverImage.orEmpty(),
        galleryImages = images.orEmpty(),
        link = link.orEmpty(),
    )
}
