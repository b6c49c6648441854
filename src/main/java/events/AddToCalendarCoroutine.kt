/*
 * Builds a calendar entry from an event's UI model and asks the calendar service to insert it. The
 * insert outcome is mapped to a user-facing result. When no calendar app exists or the insert
 * fails, a one-off message goes to the view model's messages; a successful add posts nothing.
 */
package events

import addresult.AddedResult
import addresult.FailedResult
import addresult.NoCalendarAppResult
import calendar.CalendarService
import calendarinsert.CalendarEvent
import calendarinsert.EventInserted
import calendarinsert.InsertFailed
import calendarinsert.NoCalendarApp
import com.branelor.bereaind.R
import extensions.orZero
import models.EventUiModel
import uievents.SessionWrapper

suspend fun addToCalendar(viewModel: EventsViewModel, event: EventUiModel) {
    // A null start or end is passed through orZero for its millis, and its zone id becomes an
    // empty string.
    val calendarEvent = CalendarEvent(
        event.title,
        event.description,
        event.venue,
        event.allDay,
        (event.start?.toInstant()?.toEpochMilli()).orZero(),
        event.start?.zone?.id ?: "",
        (event.end?.toInstant()?.toEpochMilli()).orZero(),
        event.end?.zone?.id ?: ""
    )
    // translate the calendar outcome into the result shown to the user
    val result = when ((viewModel.calendarRepository.B as CalendarService).insertEvent(calendarEvent)) {
        NoCalendarApp -> NoCalendarAppResult
        EventInserted -> AddedResult
        InsertFailed -> FailedResult
    }
    when (result) {
        NoCalendarAppResult -> {
            viewModel.messages.value = SessionWrapper(
                viewModel.resourceProvider.context.getString(R.string.no_calendar_app),
                false
            )
        }

        // A successful insert leaves messages unchanged.
        AddedResult -> {

        }

        FailedResult -> {
            viewModel.messages.value = SessionWrapper(
                viewModel.resourceProvider.context.getString(R.string.add_to_calendar_error),
                false
            )
        }
    }
}
