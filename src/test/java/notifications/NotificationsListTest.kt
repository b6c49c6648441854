/*
 * Robolectric tests of the notifications tab. Each test seeds notifications for the user "parent"
 * on the stub server. Then open signs in, launches home and switches to the notifications section.
 * shown lays the list out and reads its texts, and each check on them is asserted through settle.
 * The tests cover three cases: posts are marked seen once the tab opens, pull-to-refresh picks up
 * a post sent after the first load, and an unseen survey displaces the posts.
 */
package notifications

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.bereaind.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

/** The notifications tab: the posts sent to the user, and unseen surveys taking their place. */
@RunWith(RobolectricTestRunner::class)
class NotificationsListTest {
    private fun open(run: AppRun) {
        run.signIn()
        run.launchHome()
        run.openSection(R.id.notificationsFragment)
    }

    private fun shown(run: AppRun): List<String> {
        // While the list view is absent this returns an empty list, so the check comes out false
        // instead of throwing.
        val list = run.activity.findViewById<RecyclerView>(R.id.rv_notifications) ?: return emptyList()
        // A RecyclerView has no child rows until it is measured and laid out, so this pass at 1080
        // by 1920 creates the rows whose texts are read.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return AppRun.texts(list)
    }

    @Test
    fun postsAreListedAndOpeningMarksThemSeen() = AppRun().use { run ->
        run.server.notifications.send("parent", "posts", "Snow day tomorrow", "Dec 16")
        open(run)
        assertTrue(run.settle { shown(run).containsAll(listOf("Dec 16", "Snow day tomorrow")) })
        assertTrue(run.settle { run.server.notifications.sent.getValue("parent").all { it.seen } })
    }

    @Test
    fun pullToRefreshReloadsThePostsAndStopsTheSpinner() = AppRun().use { run ->
        run.server.notifications.send("parent", "posts", "Snow day tomorrow", "Dec 16")
        open(run)
        assertTrue(run.settle { "Snow day tomorrow" in shown(run) })
        run.server.notifications.send("parent", "posts", "Early dismissal", "Dec 18")
        val refresh = run.activity.findViewById<SwipeRefreshLayout>(R.id.srl_pagination_fragment)
        // What a pull does: it shows the spinner, then calls the listener.
        refresh.isRefreshing = true
        AppRun.pullToRefresh(refresh)
        assertTrue(run.settle { shown(run).containsAll(listOf("Snow day tomorrow", "Early dismissal")) })
        // The spinner set by hand above must be off again once the reload has answered.
        assertTrue(run.settle { !refresh.isRefreshing })
    }

    @Test
    fun unseenSurveysReplaceThePosts() = AppRun().use { run ->
        run.server.notifications.send("parent", "posts", "Snow day tomorrow", "Dec 16")
        run.server.notifications.send("parent", "surveys", "Rate the concert", "Dec 17")
        open(run)
        // This is an equality check, not containment: only the survey's date and title may be on
        // screen, and the tab stays on the notifications destination.
        assertTrue(run.settle { shown(run) == listOf("Dec 17", "Rate the concert") })
        assertEquals(R.id.notificationsFragment, run.destination)
    }
}
