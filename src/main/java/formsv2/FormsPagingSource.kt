package formsv2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import retrofit2.HttpException

/**
 * Pages through the forms matching [search] (all when empty). Keys are page numbers from 1, each
 * page [pageSize] forms; the last page is the one the platform says has nothing after it.
 */
class FormsPagingSource(
    private val api: FormsApi,
    private val search: String,
    private val pageSize: Int,
) : PagingSource<Int, FormDto>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FormDto> {
        val page = params.key ?: 1
        return try {
            val result = api.getForms(page, pageSize, search.ifEmpty { null })
            LoadResult.Page(
                data = result.forms,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (result.hasMore) page + 1 else null,
            )
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, FormDto>): Int? = null
}
