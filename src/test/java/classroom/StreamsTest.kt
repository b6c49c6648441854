package classroom

import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StreamsArea
import testing.AppRun

/**
 * The class stream lists the class's announcements, its posts on the posts tab, and opens a
 * deep-linked announcement.
 */
@RunWith(RobolectricTestRunner::class)
class StreamsTest {
    @Test
    fun streamListsTheAnnouncementsThenThePosts() = AppRun().use { run ->
        val english = StreamsArea.Language("en", "English")
        run.server.streams.addPost("c1", "announcements", StreamsArea.Post("p1", "Field trip Friday", "<p>Bring lunch</p>", "Ms Lee", "Dec 1", "Algebra", english))
        run.server.streams.addPost("c1", "posts", StreamsArea.Post("p2", "Homework help", "<p>Ask here</p>", "Bo", "Dec 2", "Algebra", english))
        val screen = ClassInfoTest.open(run, R.id.streams_fragment, "classId", "c1")
        val list = screen.findViewById<RecyclerView>(R.id.rvStreamsList)
        assertTrue(run.settle { "Field trip Friday" in AppRun.texts(laidOut(list)) })

        screen.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayoutStream).getTabAt(1)!!.select()
        assertTrue(run.settle { AppRun.texts(laidOut(list)).let { "Homework help" in it && "Field trip Friday" !in it } })
    }

    @Test
    fun deepLinkedAnnouncementOpensItsDetail() = AppRun().use { run ->
        run.server.streams.announcements["a1"] = StreamsArea.Announcement("<p>School closes at noon</p>", null, null)
        ClassInfoTest.open(run, R.id.streams_fragment, "announcementId", "a1")
        val manager = run.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        assertTrue(run.settle {
            val detail = manager.findFragmentByTag("AnnouncementDetailFragment")?.view
            detail?.findViewById<android.widget.TextView>(R.id.subtitle)?.text.toString().trim() == "School closes at noon"
        })
    }
}
