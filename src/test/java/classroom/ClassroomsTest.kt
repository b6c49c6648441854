/*
 * Walks the Classrooms tab from sign-in. The first test covers the class list headed by the
 * student, and the section rows of a class as its settings, feature flags and server badges decide
 * them. It then taps each section, checks the classId argument, and goes back. A second test
 * covers a user with no students, whose own class shows only the base sections. rows reads every
 * text under the llClassRows container in order, so comparisons also check ordering.
 */
package classroom

import android.widget.TextView
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ClassesArea
import testing.AppRun

/** The Classrooms tab: the class list, a class's sections with their badges, each opening with the class. */
@RunWith(RobolectricTestRunner::class)
class ClassroomsTest {
    private fun rows(run: AppRun) = AppRun.texts(Classrooms.screen(run).findViewById(R.id.llClassRows))

    @Test
    fun aClassOpensItsSectionsEachWithTheClass() = AppRun().use { run ->
        Classrooms.seedClass(run, materials = true)
        // A STREAMS count of 2 shows as "Stream (2)", while the CLASSWORK count of 0 leaves that
        // label bare.
        run.server.classes.badges["c1"] = listOf(ClassesArea.Badge("STREAMS", 2), ClassesArea.Badge("CLASSWORK", 0))
        Classrooms.switchOn("materials_enabled", "messages_enabled")
        run.signIn()
        run.launchHome()
        run.tapTab("Classrooms")
        // The student's name row comes before that student's class rows.
        assertTrue(run.settle { rows(run) == listOf("Sam Lee", "Algebra") })
        assertEquals("Select a class to view its features", Classrooms.screen(run).findViewById<TextView>(R.id.tvClassStatus).text)

        Classrooms.tap(run, "Algebra")
        assertTrue(run.settle { run.destination == R.id.classDetailFragment })
        // Grades stay off; the stream's badge shows its new posts.
        val sections = listOf("Stream (2)", "Classwork", "Materials", "Messages", "Behavior", "Class info", "Forms")
        assertTrue(run.settle { rows(run) == sections })
        // The toolbar title joins the student and class names with " | ".
        assertEquals("Sam Lee | Algebra", Classrooms.screen(run).findViewById<MaterialToolbar>(R.id.toolbar).title)

        val destinations = listOf(
            R.id.streams_fragment, R.id.classworkListFragment, R.id.materialsFragment, R.id.messagesFragment,
            R.id.behaviorFragment, R.id.classInfoFragment, R.id.roomsFormsFragment,
        )
        // Labels are paired with destinations by position, so the two lists must stay in the same
        // order.
        sections.zip(destinations).forEach { (section, destination) ->
            Classrooms.tap(run, section)
            assertTrue(section, run.settle { run.destination == destination })
            // Every section receives the class through the classId navigation argument.
            assertEquals("c1", run.activity.navController.currentBackStackEntry!!.arguments!!.getString("classId"))
            // Going back to the class detail after each section is needed before the next row can
            // be tapped.
            run.activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(section, run.settle { run.destination == R.id.classDetailFragment })
        }
    }

    @Test
    fun aUserWithoutStudentsSeesTheirOwnClassesWithoutMessages() = AppRun().use { run ->
        run.server.classes.addClass("parent", ClassesArea.SchoolClass("c2", "Biology", null, ClassesArea.Settings(false, false, false)))
        Classrooms.switchOn("messages_enabled")
        run.signIn()
        run.launchHome()
        run.tapTab("Classrooms")
        assertTrue(run.settle { rows(run) == listOf("Biology") })

        Classrooms.tap(run, "Biology")
        // Even with the messages flag on, no Messages row shows for this user, and with every
        // setting false only the four base rows remain.
        assertTrue(run.settle { rows(run) == listOf("Stream", "Classwork", "Class info", "Forms") })
        // Without a student the title is only the class name.
        assertEquals("Biology", Classrooms.screen(run).findViewById<MaterialToolbar>(R.id.toolbar).title)
    }
}
