package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import retrofit2.HttpException

/**
 * Pages through a platform list whose keys are page numbers from 1: [fetch] loads one page of the
 * given size and tells whether a later page exists. A failed call becomes the page's error; a
 * refresh always starts again from the first page.
 */
class PageNumberSource<T : Any>(
    private val fetch: suspend (page: Int, size: Int) -> Pair<List<T>, Boolean>,
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        return try {
            val (items, hasMore) = fetch(page, params.loadSize)
            LoadResult.Page(
                data = items,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (hasMore) page + 1 else null,
            )
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}
