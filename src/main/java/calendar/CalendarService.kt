package calendar

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import calendarinsert.CalendarEvent
import calendarinsert.EventInserted
import calendarinsert.InsertFailed
import calendarinsert.InsertResult
import calendarinsert.NoCalendarApp
import com.branelor.bereaind.R
import navigation.MapError
import navigation.MapOpened
import navigation.MapResult

/**
 * Hands events to the device's calendar app and places to its maps app. Both open another app
 * from the application context, hence FLAG_ACTIVITY_NEW_TASK.
 */
class CalendarService(private val context: Context) {

    /** Opens the calendar app's "new event" screen filled in with [event]. */
    fun insertEvent(event: CalendarEvent): InsertResult {
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, event.title)
            .putExtra(CalendarContract.Events.DESCRIPTION, event.description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, event.location)
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.allDay)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startMillis)
            .putExtra(CalendarContract.Events.EVENT_TIMEZONE, event.startZone)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endMillis)
            .putExtra(CalendarContract.Events.EVENT_END_TIMEZONE, event.endZone)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) return NoCalendarApp
        return try {
            context.startActivity(intent)
            EventInserted
        } catch (e: ActivityNotFoundException) {
            InsertFailed
        } catch (e: SecurityException) {
            InsertFailed
        }
    }

    /** Shows the place at the coordinates (decimal degrees) in a maps app. */
    fun openMap(longitude: String?, latitude: String?): MapResult {
        val lat = latitude?.toDoubleOrNull()
        val lon = longitude?.toDoubleOrNull()
        if (lat == null || lon == null) return MapError(context.getString(R.string.event_no_location))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lon?q=$lat,$lon"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            MapOpened
        } catch (e: ActivityNotFoundException) {
            MapError(context.getString(R.string.no_map_app))
        }
    }
}

/** Holds the calendar service the events screen uses ([B]). */
class CalendarRepository(@JvmField val B: CalendarService)
