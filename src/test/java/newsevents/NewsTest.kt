/*
 * Covers the news list opened from home: paging through 25 seeded posts, pull to refresh, the
 * empty state with back navigation, and narrowing by category through the filter sheet. Its
 * companion supplies openNews and laidOut, which other test classes also call. laidOut comes
 * before most list reads because the list is not laid out again on its own. chooseFilter taps the
 * toolbar filter, then a row by name in the newest FiltersBottomSheetDialog.
 */
package newsevents

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.widget.TextView
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.bereaind.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    @Test
    fun listPagesThroughThePostsAndStopsAtTheLastPage() = AppRun().use { run ->
        repeat(25) { run.server.newsEvents.addPost("org1", "Post ${it + 1}") }
        val list = openNews(run).findViewById<RecyclerView>(R.id.rv_news)
        // Scrolled to the end again and again, the list asks for the next page until the last one.
        assertTrue(run.settle { laidOut(list).scrollToPosition(list.adapter!!.itemCount - 1); list.adapter!!.itemCount == 25 })
        // The last page says nothing follows, so staying at the end asks for no more.
        val calls = run.server.requests.count { it == "GET /news" }
        // Staying at index 24, the last of 25, for the whole wait must add no GET /news call.
        run.settle { laidOut(list).scrollToPosition(24); false }
        assertEquals(calls, run.server.requests.count { it == "GET /news" })
        // The last post text on screen is Post 1, the first one added, so newer posts come first.
        assertEquals("Post 1", AppRun.texts(list).last { it.startsWith("Post") })
    }

    @Test
    fun pullToRefreshLoadsNewPosts() = AppRun().use { run ->
        run.server.newsEvents.addPost("org1", "Old news")
        val list = openNews(run).findViewById<RecyclerView>(R.id.rv_news)
        assertTrue(run.settle { list.adapter!!.itemCount == 1 })
        run.server.newsEvents.addPost("org1", "Fresh news")
        val refresh = run.activity.findViewById<SwipeRefreshLayout>(R.id.srl_news_fragment)
        AppRun.pullToRefresh(refresh)
        assertTrue(run.settle { laidOut(list).adapter!!.itemCount == 2 && "Fresh news" in AppRun.texts(list) })
        // The spinner is checked separately, since it may stop only after the new row appears.
        assertTrue(run.settle { !refresh.isRefreshing })
    }

    @Test
    fun noPostsShowsTheEmptyTextAndBackGoesToTheMainScreen() = AppRun().use { run ->
        val screen = openNews(run)
        val empty = screen.findViewById<View>(R.id.tv_news_fragment_no_posts)
        assertTrue(run.settle { empty.visibility == View.VISIBLE })
        val back = ArrayList<View>()
        screen.findViewById<View>(R.id.toolbar).findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        back.single().performClick()
        assertTrue(run.settle { run.destination == R.id.homeFragment })
        // The back stack, leaving out the graph's own entry, must hold only home, so the news
        // screen was popped rather than kept below home.
        assertEquals(listOf(R.id.homeFragment), run.activity.navController.currentBackStack.value.mapNotNull { it.destination.id.takeIf { id -> id != R.id.nav_graph } })
    }

    @Test
    fun theFilterNarrowsTheListToACategoryAndAllShowsEveryPostAgain() = AppRun().use { run ->
        run.server.newsEvents.addPost("org1", "Match report", category = "sports")
        run.server.newsEvents.addPost("org1", "Art show", category = "arts")
        run.server.sections.add("org1", "NEWS", "News", listOf("sports", "arts"))
        val list = openNews(run).findViewById<RecyclerView>(R.id.rv_news)
        val shown = { AppRun.texts(laidOut(list)).filter { it == "Match report" || it == "Art show" } }
        // Art show, added second, is listed before Match report, newer first as in the paging
        // test.
        assertTrue(run.settle { shown() == listOf("Art show", "Match report") })
        chooseFilter(run, "sports")
        assertTrue(run.settle { shown() == listOf("Match report") })
        // The filters_none row clears the category, bringing both posts back.
        chooseFilter(run, run.activity.getString(R.string.filters_none))
        assertTrue(run.settle { shown() == listOf("Art show", "Match report") })
    }

    /** Taps the toolbar's filter item, then the sheet's row [name]. */
    private fun chooseFilter(run: AppRun, name: String) {
        val toolbar = run.activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // The filter item is waited for, since it may not be visible yet when the screen opens.
        assertTrue(run.settle { toolbar.menu.findItem(R.id.news_menu_filter).isVisible })
        AppRun.tapItem(toolbar, run.activity.getString(R.string.news_filter))
        var row: View? = null
        assertTrue(run.settle {
            // lastOrNull takes the newest sheet in case an earlier one is still attached.
            val sheet = run.fragments().filterIsInstance<FiltersBottomSheetDialog>().lastOrNull()
            row = sheet?.view?.let { AppRun.find(it) { v -> v is TextView && v.text.toString() == name } }
            row != null
        })
        row!!.performClick()
        // idle lets the row's selection reach the list before the caller's next settle.
        run.idle()
    }

    companion object {
        /**
         * Has [view]'s screen laid out again. The fragments sit in a Compose host, which lays out its
         * Android views again only when it draws, and Robolectric does not draw.
         */
        fun <V : View> laidOut(view: V): V {
            // The walk goes from view up through every ancestor, requesting layout on each, so the
            // whole chain is laid out again.
            generateSequence(view as View) { it.parent as? View }.forEach { it.requestLayout() }
            return view
        }

        /** Starts the app signed in, then opens the news list from the main screen; returns its view. */
        fun openNews(run: AppRun): View {
            run.signIn()
            run.launchHome()
            run.openSection(R.id.newsFragment)
            // screen is the current destination's fragment, whose view is the news screen.
            return run.screen.requireView()
        }
    }
}
