package calendarinsert

/** An event to put in the user's calendar; times in epoch millis with their zone ids ("" when none). */
data class CalendarEvent(
    val title: String,
    val description: String,
    val location: String,
    val allDay: Boolean,
    val startMillis: Long,
    val startZone: String,
    val endMillis: Long,
    val endZone: String,
)

/** How handing an event to the calendar app went. */
sealed interface InsertResult

/** No installed app takes calendar inserts. */
data object NoCalendarApp : InsertResult

/** The calendar app was opened with the event. */
data object EventInserted : InsertResult

/** A calendar app exists but could not be opened. */
data object InsertFailed : InsertResult
