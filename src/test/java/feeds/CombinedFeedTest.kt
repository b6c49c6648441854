/*
 * Opens the combined feed after home and checks that articles and live posts share one list,
 * newest first, and that a live post leads to the live feed and back again. It also checks that
 * the toolbar's icon reloads the list from run.server.
 */
package feeds

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class CombinedFeedTest {
    @Test
    fun theCombinedFeedShowsItemsOfSeveralKinds() = AppRun().use { run ->
        run.server.feeds.school("org1", "Berea Elementary")
        run.server.feeds.article("org1", "Book fair", "Library", "2026-01-02T10:00:00Z")
        run.server.feeds.livePost("org1", "Ms. Lee", "<b>Field</b> trip", "2026-01-03T10:00:00Z")
        HomeFeedTest.openHome(run)
        run.openSection(R.id.combinedFeedFragment)
        val list = run.activity.findViewById<RecyclerView>(R.id.rv_combine_feed_list)
        assertTrue(run.settle { HomeFeedTest.rows(list) == 2 })
        // The live post is newer than the article, so it comes first, and its HTML bold tag is
        // gone from the row's text.
        assertEquals(listOf("Ms. Lee · Field trip", "Book fair · Library"), AppRun.texts(list))
        // A live post opens the live feed, whose toolbar's back icon goes back.
        list.getChildAt(0).performClick()
        assertTrue(run.settle { run.destination == R.id.liveFeedFragment })
        val back = ArrayList<View>()
        // The back icon is found by its content description, so single() fails if no view, or more
        // than one, carries the text Back.
        run.activity.findViewById<View>(R.id.live_feed_toolbar).findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        back.single().performClick()
        assertTrue(run.settle { run.destination == R.id.combinedFeedFragment })
    }

    @Test
    fun theToolbarIconReloadsTheFeed() = AppRun().use { run ->
        run.server.feeds.article("org1", "Book fair", "Library", "2026-01-02T10:00:00Z")
        HomeFeedTest.openHome(run)
        run.openSection(R.id.combinedFeedFragment)
        val list = run.activity.findViewById<RecyclerView>(R.id.rv_combine_feed_list)
        assertTrue(run.settle { HomeFeedTest.rows(list) == 1 })
        // Added after the first load, this article can appear only through a reload, which takes
        // the count from one row to two.
        run.server.feeds.article("org1", "Bake sale", "PTA", "2026-01-03T10:00:00Z")
        // The toolbar's navigation icon asks the list screens for a refresh.
        val icon = ArrayList<View>()
        run.screen.requireView().findViewById<View>(R.id.toolbar).findViewsWithText(icon, "Refresh", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        icon.single().performClick()
        assertTrue(run.settle { HomeFeedTest.rows(list) == 2 })
        // The reload keeps the combined feed as the current destination.
        assertEquals(R.id.combinedFeedFragment, run.destination)
    }
}
