/*
 * Checks the events screen reached from home. openEvents signs in, launches home, opens the events
 * section and returns its list. Events are seeded on the stub server with zoned start and end
 * times. The tests read rows through HomeFeedTest.rows and AppRun.texts, tap a row to reveal its
 * buttons, and narrow the list through the filter sheet and the calendar. The last test checks the
 * empty text when nothing is seeded.
 */
package newsevents

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CalendarView
import android.widget.TextView
import com.branelor.app.filters.FiltersBottomSheetDialog
import androidx.appcompat.widget.Toolbar
import java.time.LocalDate
import java.time.ZoneId
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import feeds.HomeFeedTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

/** The events screen (EventsFragment) from the app's start with a stored session. */
@RunWith(RobolectricTestRunner::class)
class EventsScreenTest {
    private fun AppRun.openEvents(): View {
        signIn()
        launchHome()
        openSection(R.id.eventsFragment)
        return activity.findViewById(R.id.rv_events_list)
    }

    @Test
    fun theListShowsTheEventsAndATapOpensOne() = AppRun().use { run ->
        val zone = "-05:00[America/New_York]"
        run.server.newsEvents.addEvent("org1", "Concert", "2026-12-20T18:00$zone", "2026-12-20T21:00$zone", category = "arts")
        val list = run.openEvents() as RecyclerView
        assertTrue(run.settle { HomeFeedTest.rows(list) == 1 })
        assertTrue("Concert" in AppRun.texts(list))
        // buttons is a lambda, so each call looks up the first row's button group again after the
        // list rebinds.
        val buttons = { list.getChildAt(0).findViewById<View>(R.id.group_buttons).visibility }
        assertEquals(View.GONE, buttons())
        list.getChildAt(0).performClick()
        // A tap expands the row in place: the row count stays 1 while its button group turns
        // visible.
        assertTrue(run.settle { HomeFeedTest.rows(list) == 1 && buttons() == View.VISIBLE })
        // With no calendar app on the device, adding to the calendar says so on screen.
        list.getChildAt(0).findViewById<View>(R.id.b_add_to_calendar).performClick()
        val noCalendar = run.activity.getString(R.string.no_calendar_app)
        // The snackbar waits for a layout pass to slide in, which Robolectric does not run here.
        assertTrue(run.settle { AppRun.find(run.activity.window.decorView) { it is TextView && it.text == noCalendar } != null })
    }

    @Test
    fun theFilterNarrowsTheListAndTheCalendarPicksADay() = AppRun().use { run ->
        val zone = "-05:00[America/New_York]"
        run.server.newsEvents.addEvent("org1", "Concert", "2026-12-20T18:00$zone", "2026-12-20T21:00$zone", category = "arts")
        run.server.newsEvents.addEvent("org1", "Match", "2026-12-18T15:00$zone", "2026-12-18T17:00$zone", category = "sports")
        run.server.newsEvents.addEvent("org1", "Play", "2026-12-19T15:00$zone", "2026-12-19T17:00$zone", category = "arts")
        run.server.sections.add("org1", "EVENTS", "Events", listOf("arts", "sports"))
        val list = run.openEvents() as RecyclerView
        // shown calls rows first to bring the list up to date, then keeps only the three event
        // titles, in on-screen order.
        val shown = { HomeFeedTest.rows(list); AppRun.texts(list).filter { it in listOf("Concert", "Match", "Play") } }
        // Rows are ordered by start day: Match on Dec 18, Play on Dec 19, Concert on Dec 20,
        // whatever order they were added in.
        assertTrue(run.settle { shown() == listOf("Match", "Play", "Concert") })
        val toolbar = run.activity.findViewById<Toolbar>(R.id.toolbar)
        AppRun.tapItem(toolbar, "Filter")
        var row: View? = null
        assertTrue(run.settle {
            row = run.fragments().filterIsInstance<FiltersBottomSheetDialog>().lastOrNull()?.view?.let { AppRun.find(it) { v -> v is TextView && v.text == "arts" } }
            row != null
        })
        // Tapping the arts row keeps the two arts events, so Match, the sports event, drops out.
        row!!.performClick()
        assertTrue(run.settle { shown() == listOf("Play", "Concert") })

        // The calendar shows; a day picked on it keeps that day's events.
        AppRun.tapItem(toolbar, "Calendar")
        val calendar = run.activity.findViewById<CalendarView>(R.id.calendar)
        assertTrue(run.settle { calendar.visibility == View.VISIBLE })
        // Setting the date to Dec 1 2026 in the system zone brings December 2026 on screen, so day
        // 20 is in the shown month.
        calendar.date = LocalDate.of(2026, 12, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // The calendar is measured and laid out by hand at 1080 by 1080, since no layout pass runs
        // here, so the month pager gets real child bounds.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        calendar.layout(0, 0, 1080, 1080)
        // A day is tapped as the accessibility service taps it: the month view's virtual view of day 20.
        val month = AppRun.find(calendar) { it.javaClass.simpleName == "SimpleMonthView" && it.left == (it.parent as View).scrollX }!!
        // Virtual view id 20 is the twentieth day. With the arts filter still on, only Concert, on
        // Dec 20, stays.
        month.accessibilityNodeProvider.performAction(20, AccessibilityNodeInfo.ACTION_CLICK, null)
        assertTrue(run.settle { shown() == listOf("Concert") })
    }

    @Test
    fun noEventsShowsTheEmptyText() = AppRun().use { run ->
        run.openEvents()
        assertTrue(run.settle { run.activity.findViewById<View>(R.id.tv_events_empty_results).visibility == View.VISIBLE })
    }
}
