/*
 * Calls EventClickListener directly on a fixed event to check three of its actions, chosen by the
 * index passed to it: 0 shares, 1 adds to the calendar and 2 maps. The view model comes from the
 * activity's ViewModelProvider after signing in and launching home, so the listener posts its
 * messages to the model the screen uses. Started intents are read from the shadow application.
 */
package newsevents

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.CalendarContract
import androidx.lifecycle.ViewModelProvider
import com.branelor.bereaind.R
import events.EventClickListener
import events.EventsViewModel
import java.time.ZonedDateTime
import models.EventUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppRun

/** The buttons of an events row: add to calendar, share, map. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    private val start = ZonedDateTime.parse("2026-12-20T18:00-05:00[America/New_York]")
    /**
     * The title, HTML description, location, times and labels here are the values the calendar and
     * share assertions expect back, so changing one means changing those too.
     */
    private val event = EventUiModel(
        "event1", "Winter concert", "<p>Tickets at <a href=\"https://school.example/t\">the office</a></p>",
        "Main hall", false, start, start.plusHours(3), "Dec 20, 2026", "Dec 20, 2026", "6:00 PM - 9:00 PM", null, null,
    )

    private fun eventsViewModel(run: AppRun): EventsViewModel {
        run.signIn()
        run.launchHome()
        return ViewModelProvider(run.activity)[EventsViewModel::class.java]
    }

    @Test
    fun addToCalendarSendsTheInsertIntentOrSaysThereIsNoCalendarApp() = AppRun().use { run ->
        val viewModel = eventsViewModel(run)
        val app = RuntimeEnvironment.getApplication()
        EventClickListener(viewModel, event, 1).onClick(null)
        // idle lets the listener's posted work finish before messages is read.
        run.idle()
        assertEquals(app.getString(R.string.no_calendar_app), viewModel.messages.value?.content)
        assertNull(shadowOf(app).nextStartedActivity)

        // The message is cleared so the final assertNull shows that the second tap posted none.
        viewModel.messages.value = null
        val calendarApp = ComponentName("cal", "cal.Insert")
        shadowOf(app.packageManager).addActivityIfNotPresent(calendarApp)
        // The filter matches ACTION_INSERT on a content URI of the calendar authority; with this
        // activity registered, the same tap now starts an intent instead of posting the
        // no-calendar message.
        shadowOf(app.packageManager).addIntentFilterForActivity(calendarApp, IntentFilter(Intent.ACTION_INSERT).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("content")
            addDataAuthority(CalendarContract.AUTHORITY, null)
        })
        EventClickListener(viewModel, event, 1).onClick(null)
        run.idle()
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, sent.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, sent.data)
        assertEquals("Winter concert", sent.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("Main hall", sent.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        // Begin and end are epoch milliseconds; 18:00 at offset -05:00 on Dec 20 2026 is 23:00
        // UTC.
        assertEquals(start.toInstant().toEpochMilli(), sent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(start.plusHours(3).toInstant().toEpochMilli(), sent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        // The time zone extra is the region id of start's zone, not its offset.
        assertEquals("America/New_York", sent.getStringExtra(CalendarContract.Events.EVENT_TIMEZONE))
        assertNull(viewModel.messages.value)
    }

    @Test
    fun shareSendsTheEventAsTextWithLinksAsTheirAddresses() = AppRun().use { run ->
        val viewModel = eventsViewModel(run)
        EventClickListener(viewModel, event, 0).onClick(null)
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text is one line each for the date label, the title, the description with its tags
        // stripped and the anchor replaced by its href, and the time label joined to the location
        // with " | ".
        assertEquals(
            "Dec 20, 2026\nWinter concert\nTickets at https://school.example/t\n6:00 PM - 9:00 PM | Main hall",
            send.getStringExtra(Intent.EXTRA_TEXT),
        )
    }

    @Test
    fun mapWithoutCoordinatesSaysTheEventHasNoLocation() = AppRun().use { run ->
        val viewModel = eventsViewModel(run)
        EventClickListener(viewModel, event, 2).onClick(null)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.event_no_location), viewModel.messages.value?.content)
    }
}
