/*
 * Checks the home screen built from run.server. It covers the feed list with its order and school
 * title, and an article opening news details. It also covers the banner, upcoming events and
 * today's menu, plus the empty text and an error that a refresh clears. openHome signs in and
 * returns the current screen as HomeFragment, while rows lays a list out at the window's width so
 * its child count can be read as rows; the other feed tests use both.
 */
package feeds

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.media.home.ui.HomeFragment
import com.branelor.media.news.ui.model.NewsUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.DiningArea
import java.time.LocalDate
import java.time.ZonedDateTime
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    @Test
    fun homeShowsTheSchoolsFeedNewestFirst() = AppRun().use { run ->
        run.server.feeds.school("org1", "Berea Elementary")
        run.server.feeds.article("org1", "Book fair", "Library", "2026-01-02T10:00:00Z")
        run.server.feeds.livePost("org1", "Ms. Lee", "<b>Field</b> trip", "2026-01-03T10:00:00Z")
        run.server.feeds.article("org1", "Old news", "Office", "2026-01-01T10:00:00Z")
        val home = openHome(run)
        val list = home.requireView().findViewById<RecyclerView>(R.id.rv_combined_feed)
        assertTrue(run.settle { rows(list) == 3 })
        // The items are seeded out of order; the expected list follows their timestamps, latest
        // first, not the order they were added.
        assertEquals(listOf("Ms. Lee · Field trip", "Book fair · Library", "Old news · Office"), AppRun.texts(list))
        // The toolbar title is the name seeded for org1's school.
        assertEquals("Berea Elementary", home.binding!!.toolbar.title)
    }

    @Test
    fun openingAnArticleGoesToItsNewsDetails() = AppRun().use { run ->
        run.server.feeds.article("org1", "Book fair", "Library", "2026-01-02T10:00:00Z", body = "<p>Saturday</p>")
        val home = openHome(run)
        // The news details screen (helper h8's) may not be in the build yet: a blank dialog stands in.
        home.parentFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Any class the default factory cannot build becomes an empty DialogFragment instead
            // of a thrown exception, so navigating to the details destination can finish.
            override fun instantiate(classLoader: ClassLoader, className: String) =
                runCatching { super.instantiate(classLoader, className) }.getOrElse { DialogFragment() }
        }
        val list = home.binding!!.rvCombinedFeed
        assertTrue(run.settle { rows(list) == 1 })
        list.getChildAt(0).performClick()
        assertTrue(run.settle { run.destination == R.id.newsDetailsFragment })
        // The article reaches news details as a serializable NewsUI under the key newsArticle,
        // whose title, author and content are the seeded ones.
        val news = run.activity.navController.currentBackStackEntry!!.arguments!!.getSerializable("newsArticle") as NewsUI
        assertEquals(listOf("Book fair", "Library", "<p>Saturday</p>"), listOf(news.title, news.author, news.parsedContent))
    }

    @Test
    fun homeShowsTheBannerUpcomingEventsAndTodaysMenuAndAnEventOpensEvents() = AppRun().use { run ->
        run.server.feeds.banners["org1"] = run.server.url + "banner.png"
        // The start is two days ahead at 18:00 local time, so this event is upcoming whenever the
        // test runs, while the second event lies in the past.
        val start = ZonedDateTime.now().plusDays(2).withHour(18).withMinute(0)
        run.server.newsEvents.addEvent("org1", "Concert", start.toString(), start.plusHours(2).toString(), venue = "Main hall")
        run.server.newsEvents.addEvent("org1", "Last year's fair", "2020-05-01T10:00Z[UTC]", "2020-05-01T12:00Z[UTC]")
        run.server.dining.add("org1", DiningArea.Menu("m0", LocalDate.now().minusDays(1).toString(), "Old", "Old", "Old"))
        // Yesterday's menu is seeded too; today's has no dinner, which is why clDinner is expected
        // to be GONE below.
        run.server.dining.add("org1", DiningArea.Menu("m1", LocalDate.now().toString(), "Oatmeal", "Pasta", null))
        val home = openHome(run)
        val binding = home.binding!!
        // The event, then the "see all" row; the past event is left out.
        assertTrue(run.settle { binding.rvCombinedFeedEvents.adapter?.itemCount == 2 && rows(binding.rvCombinedFeedEvents) > 0 })
        assertTrue(AppRun.texts(binding.rvCombinedFeedEvents.getChildAt(0)).containsAll(listOf("Concert", "Main hall")))
        // Two menus exist but a single tab is expected, and its breakfast and lunch texts are
        // today's.
        assertEquals(1, binding.tabLayout.tabCount)
        assertEquals(listOf("Oatmeal", "Pasta"), listOf(binding.tvBreakfast.text, binding.tvLunch.text).map { it.toString() })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(binding.clMenu, binding.clBreakfast, binding.clDinner).map { it.visibility })
        // The banner URL points at run.server, so its request log shows whether the image was
        // fetched.
        assertTrue(run.settle { "GET /banner.png" in run.server.requests })
        binding.rvCombinedFeedEvents.getChildAt(0).performClick()
        assertTrue(run.settle { run.destination == R.id.eventsFragment })
    }

    @Test
    fun anEmptyFeedShowsTheEmptyText() = AppRun().use { run ->
        val view = openHome(run).requireView()
        val empty = view.findViewById<View>(R.id.tv_combined_feed_feed_no_content)
        assertTrue(run.settle { empty.visibility == View.VISIBLE })
        assertEquals(View.GONE, view.findViewById<View>(R.id.rv_combined_feed).visibility)
    }

    @Test
    fun aFailingCallShowsTheErrorAndAPullRetries() = AppRun().use { run ->
        run.server.feeds.unavailable = true
        run.server.feeds.article("org1", "Book fair", "Library", "2026-01-02T10:00:00Z")
        val home = openHome(run)
        val error = run.activity.getString(R.string.something_went_wrong_try_again)
        assertTrue(run.settle { error in AppRun.texts(run.activity.window.decorView) })
        // While the error shows, the empty-feed text stays hidden, so a failure is not shown as an
        // empty feed.
        assertEquals(View.GONE, home.binding!!.tvCombinedFeedFeedNoContent.visibility)
        run.server.feeds.unavailable = false
        // The retry calls refresh on the view model directly; no swipe gesture is performed.
        home.homeViewModel.refresh()
        assertTrue(run.settle { rows(home.binding!!.rvCombinedFeed) == 1 })
    }

    companion object {
        /** Lays [list] out at the screen's width (the window lays it out only on a frame) and counts its rows. */
        fun rows(list: RecyclerView): Int {
            // EXACTLY at the root's width fixes the row width, while the UNSPECIFIED height below
            // places no height limit on the rows it lays out.
            val width = View.MeasureSpec.makeMeasureSpec(list.rootView.width, View.MeasureSpec.EXACTLY)
            list.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            list.layout(0, 0, list.measuredWidth, list.measuredHeight)
            return list.childCount
        }

        /** Starts the app with a stored session and returns the home screen once it is shown. */
        fun openHome(run: AppRun): HomeFragment {
            run.signIn()
            run.launchHome()
            return run.screen as HomeFragment
        }
    }
}
