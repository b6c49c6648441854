package events

import retrofit2.http.GET
import retrofit2.http.Query

/** The platform's events calls: the events of the signed-in user's school, a page at a time. */
interface EventsApi {
    /**
     * [page] counts from 1; [category] narrows the events to one category and [date] (yyyy-MM-dd)
     * to those under way that day, each when set.
     */
    @GET("events")
    suspend fun getEvents(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("category") category: String?,
        @Query("date") date: String?,
    ): EventsPage
}

/** One page of events, soonest first; [hasMore] tells whether a later page exists. */
data class EventsPage(val events: List<EventDto>, val hasMore: Boolean)

data class EventDto(
    val id: String,
    val title: String,
    /** HTML. */
    val description: String?,
    val venue: String?,
    val allDay: Boolean,
    /** ISO-8601 with zone, e.g. 2026-12-20T18:00-05:00[America/New_York]; null when not given. */
    val start: String?,
    val end: String?,
    val latitude: String?,
    val longitude: String?,
)
