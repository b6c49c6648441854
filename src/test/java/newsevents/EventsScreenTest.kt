package newsevents

import android.view.View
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
        launch()
        assertTrue(settle { destination == R.id.homeFragment })
        activity.navController.navigate(R.id.eventsFragment)
        assertTrue(settle { destination == R.id.eventsFragment })
        return activity.findViewById(R.id.rv_events_list)
    }

    @Test
    fun theListShowsTheEventsAndATapOpensOne() = AppRun().use { run ->
        val zone = "-05:00[America/New_York]"
        run.server.newsEvents.addEvent("org1", "Concert", "2026-12-20T18:00$zone", "2026-12-20T21:00$zone", category = "arts")
        val list = run.openEvents() as RecyclerView
        assertTrue(run.settle { HomeFeedTest.rows(list) == 1 })
        assertTrue("Concert" in AppRun.texts(list))
        val buttons = { list.getChildAt(0).findViewById<View>(R.id.group_buttons).visibility }
        assertEquals(View.GONE, buttons())
        list.getChildAt(0).performClick()
        assertTrue(run.settle { HomeFeedTest.rows(list) == 1 && buttons() == View.VISIBLE })
    }

    @Test
    fun noEventsShowsTheEmptyText() = AppRun().use { run ->
        run.openEvents()
        assertTrue(run.settle { run.activity.findViewById<View>(R.id.tv_events_empty_results).visibility == View.VISIBLE })
    }
}
