/*
 * Opens the live feed from home and checks its rows and attachments, the category filter and the
 * gallery an image opens. It also checks links in a post and the empty text. openLiveFeed opens
 * home, then the live feed section, and returns the current screen. rows from HomeFeedTest lays
 * each list out before its children are read.
 */
package feeds

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.bereaind.R
import com.branelor.gallery.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class LiveFeedTest {
    private fun openLiveFeed(run: AppRun): Fragment {
        HomeFeedTest.openHome(run)
        run.openSection(R.id.liveFeedFragment)
        return run.screen
    }

    @Test
    fun theLiveFeedShowsPostsWithTheirAttachments() = AppRun().use { run ->
        run.server.feeds.school("org1", "Berea Elementary")
        run.server.feeds.livePost("org1", "Ms. Lee", "Field trip", "2026-01-03T10:00:00Z", listOf("/a.png"))
        run.server.feeds.livePost("org1", "Mr. Kay", "Art show", "2026-01-02T10:00:00Z", listOf("/b.png", "/c.png"))
        val view = openLiveFeed(run).requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_live_feed_list)
        assertTrue(run.settle { HomeFeedTest.rows(list) == 2 })
        assertTrue(AppRun.texts(list.getChildAt(0)).containsAll(listOf("Ms. Lee", "Field trip")))
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.single_image_view).visibility)
        // One attachment shows as a single image, and two show as a carousel.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById<View>(R.id.attachments_carousel_recycler_view).visibility)
        // The section's title, not the school's name of the first page.
        assertEquals("Live feed", view.findViewById<Toolbar>(R.id.live_feed_toolbar).title)
    }

    @Test
    fun theFilterNarrowsTheFeedToACategoryAndAllShowsEveryPostAgain() = AppRun().use { run ->
        run.server.sections.add("org1", "LIVE_FEED", "Live feed", listOf("sports", "arts"))
        run.server.feeds.livePost("org1", "Coach Day", "Match won", "2026-01-03T10:00:00Z", category = "sports")
        run.server.feeds.livePost("org1", "Ms. Lee", "Art show", "2026-01-02T10:00:00Z", category = "arts")
        val view = openLiveFeed(run).requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_live_feed_list)
        // shown lays the list out again on each call and takes the first text of each row, which
        // is the post's author.
        val shown = { (0 until HomeFeedTest.rows(list)).map { AppRun.texts(list.getChildAt(it))[0] } }
        assertTrue(run.settle { shown() == listOf("Coach Day", "Ms. Lee") })
        // The rounds run in order: arts narrows the list to one post, then the no-filter choice,
        // read from the filters_none string, brings both back.
        for ((choice, expected) in listOf("arts" to listOf("Ms. Lee"), run.activity.getString(R.string.filters_none) to listOf("Coach Day", "Ms. Lee"))) {
            AppRun.tapItem(view.findViewById(R.id.live_feed_toolbar), run.activity.getString(R.string.news_filter))
            var row: View? = null
            // The last filter sheet in run.fragments() is searched for a TextView whose text
            // equals the choice; row stays null until that sheet has a view.
            assertTrue(run.settle { row = run.fragments().filterIsInstance<FiltersBottomSheetDialog>().lastOrNull()?.view?.let { AppRun.find(it) { v -> v is TextView && v.text == choice } }; row != null })
            row!!.performClick()
            assertTrue(run.settle { shown() == expected })
        }
    }

    @Test
    fun anAttachmentOpensTheGalleryAtIt() = AppRun().use { run ->
        run.server.feeds.livePost("org1", "Ms. Lee", "Field trip", "2026-01-03T10:00:00Z", listOf("/a.png"))
        val fragment = openLiveFeed(run)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_live_feed_list)
        assertTrue(run.settle { HomeFeedTest.rows(list) == 1 })
        list.getChildAt(0).findViewById<View>(R.id.single_image_view).performClick()
        run.idle()
        val gallery = shadowOf(run.activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, gallery.component?.className)
        // A missing position would read as the default -1, so the pair must match exactly: the one
        // image path and index 0.
        assertEquals(listOf("/a.png") to 0, gallery.getStringArrayExtra("images")!!.toList() to gallery.getIntExtra("position", -1))
    }

    @Test
    fun aLinkInAPostOpensTheInAppWebView() = AppRun().use { run ->
        run.server.feeds.livePost("org1", "Ms. Lee", "Trip <a href=\"https://school.example/trip\">details</a>", "2026-01-03T10:00:00Z")
        val list = openLiveFeed(run).requireView().findViewById<RecyclerView>(R.id.rv_live_feed_list)
        assertTrue(run.settle { HomeFeedTest.rows(list) == 1 })
        // Below, single() requires exactly one clickable span in the status text, the one built
        // from the anchor.
        val status = list.getChildAt(0).findViewById<TextView>(R.id.tv_live_feed_list_item_status)
        // What the text's movement method runs for a tap on the link.
        (status.text as Spanned).getSpans(0, status.text.length, ClickableSpan::class.java).single().onClick(status)
        assertTrue(run.settle { run.destination == R.id.webViewFragment })
        // The in-app web view loads the link as it is.
        val web = run.activity.findViewById<WebView>(R.id.wv_web_view_fragment)
        assertEquals("https://school.example/trip", shadowOf(web).lastLoadedUrl)
        // Links and a download that no installed app opens leave the web view open.
        shadowOf(run.activity.application).checkActivities(true)
        // With checkActivities(true), Robolectric rejects a started activity that nothing
        // resolves; an intent: URL, a PDF link and a tel: link are each offered to the web view's
        // client.
        for (link in listOf("intent:#Intent;x=1;end", "https://school.example/menu.pdf", "tel:5550100")) {
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link)
        }
        // A download with an unknown MIME type goes through the web view's download listener.
        shadowOf(web).downloadListener.onDownloadStart("https://school.example/menu.xyz", "", "", "application/x-unknown", 1)
        run.idle()
        // After all of these, the web view is still the current destination.
        assertEquals(R.id.webViewFragment, run.destination)
    }

    @Test
    fun anEmptyLiveFeedShowsItsEmptyText() = AppRun().use { run ->
        val view = openLiveFeed(run).requireView()
        // With no posts seeded, the no-posts text becomes visible.
        assertTrue(run.settle { view.findViewById<View>(R.id.tv_live_feed_no_posts).visibility == View.VISIBLE })
    }
}
