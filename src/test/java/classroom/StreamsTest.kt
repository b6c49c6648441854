/*
 * Checks the class stream for class c1 against data seeded on run.server. A STREAMS badge of one
 * sets the section label the test opens by. One announcement and one post fill the stream's two
 * tabs. The empty classwork tab then offers the way back to the class list.
 */
package classroom

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ClassesArea
import stubserver.StreamsArea
import testing.AppRun

/**
 * The class stream lists the class's announcements, its posts on the posts tab, and says what is
 * new and what is empty.
 */
@RunWith(RobolectricTestRunner::class)
class StreamsTest {
    @Test
    fun streamListsTheAnnouncementsThenThePosts() = AppRun().use { run ->
        Classrooms.seedClass(run)
        // A STREAMS badge with count 1 is what titles the section "Stream (1)" and gives the "1
        // new post" text checked below.
        run.server.classes.badges["c1"] = listOf(ClassesArea.Badge("STREAMS", 1))
        val english = StreamsArea.Language("en", "English")
        run.server.streams.addPost("c1", "announcements", StreamsArea.Post("p1", "Field trip Friday", "<p>Bring lunch</p>", "Ms Lee", "Dec 1", "Algebra", english))
        // This goes to the "posts" stream, not "announcements", so it can show only after the
        // Posts tab is tapped.
        run.server.streams.addPost("c1", "posts", StreamsArea.Post("p2", "Homework help", "<p>Ask here</p>", "Bo", "Dec 2", "Algebra", english))
        val screen = Classrooms.openSection(run, "Stream (1)", R.id.streams_fragment)
        val list = screen.findViewById<RecyclerView>(R.id.rvStreamsList)
        assertTrue(run.settle { "Field trip Friday" in AppRun.texts(laidOut(list)) })
        assertTrue("1 new post" in AppRun.texts(screen))

        Classrooms.tap(run, "Posts")
        // Both halves must hold at once: switching tabs replaces the announcement with the post
        // rather than adding to it.
        assertTrue(run.settle { AppRun.texts(laidOut(list)).let { "Homework help" in it && "Field trip Friday" !in it } })

        // An empty stream says so, and offers the class list.
        Classrooms.tap(run, "Classwork")
        assertTrue(run.settle { screen.findViewById<TextView>(R.id.txtEmptyResults).let { it.isShown && it.text == "There is no classwork yet." } })
        Classrooms.tap(run, "All classes")
        assertTrue(run.settle { run.destination == R.id.changeRoomsClassFragment })
    }
}
