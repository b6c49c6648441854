/*
 * Turns API pages of events into rows for the list. load gets a page number, asks the API for it,
 * maps each EventDto through toUi into an EventUiModel with localized labels, and sets the
 * neighbouring keys. I/O and HTTP failures become error results. Calls to onLoad wrap every load.
 */
package events

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import models.EventUiModel
import retrofit2.HttpException

/**
 * Pages through the events of [category] on [date] (all when null). Keys are page numbers from 1; the last
 * page is the one the platform says has nothing after it. [onLoad] hears true when a load starts
 * and false when it ends.
 */
class EventsPagingSource(
    private val api: EventsApi,
    private val category: String?,
    private val date: LocalDate?,
    private val onLoad: (Boolean) -> Unit,
) : PagingSource<Int, EventUiModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, EventUiModel> {
        // The first load has no key, so it starts at page 1.
        val page = params.key ?: 1
        onLoad(true)
        return try {
            // LocalDate.toString gives ISO yyyy-MM-dd, the form the date query takes.
            val result = api.getEvents(page, params.loadSize, category, date?.toString())
            // Page 3 with hasMore true gives prevKey 2 and nextKey 4; page 1 gets no prevKey.
            LoadResult.Page(
                data = result.events.map { it.toUi() },
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (result.hasMore) page + 1 else null,
            )
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        } finally {
            // Runs after success and failure alike, so the loading flag always returns to false.
            onLoad(false)
        }
    }

    /**
     * With no refresh key, every invalidation reloads from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, EventUiModel>): Int? = null

    private fun EventDto.toUi(): EventUiModel {
        val startTime = start?.let { ZonedDateTime.parse(it) }
        val endTime = end?.let { ZonedDateTime.parse(it) }
        val dates = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        val times = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        return EventUiModel(
            id = id,
            title = title,
            description = description.orEmpty(),
            venue = venue.orEmpty(),
            allDay = allDay,
            start = startTime,
            end = endTime,
            startLabel = startTime?.format(dates).orEmpty(),
            endLabel = endTime?.format(dates).orEmpty(),
            timeLabel = listOfNotNull(startTime?.format(times), endTime?.format(times)).joinToString(" - "),
            latitude = latitude,
            longitude = longitude,
        )
    }
}
