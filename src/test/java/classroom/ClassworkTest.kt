/*
 * Opens the classwork list of the seeded class and checks three things. First, each row's button
 * follows its submission state or link. Second, a class's list holds only that class's classwork.
 * Third, a held server reply for a tab already left does not overwrite the tab chosen after it.
 * assignment builds the stub assignments these tests store by id. The tall screen qualifier keeps
 * every row laid out, so taps by text can reach them.
 */
package classroom

import android.view.View
import android.widget.TextView
import com.branelor.bereaind.R
import com.branelor.classwork.ui.AssignmentWithdrawActivity
import newsevents.NewsTest.Companion.laidOut
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.AssignmentsArea
import stubserver.ClassesArea
import testing.AppRun

/** The class's classwork loads as it opens, and each row's button opens the screen its label names. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // every row on screen at once
class ClassworkTest {
    /**
     * Only id, class, title, link and submission state vary between assignments; the empty strings
     * fill fields these tests never read.
     */
    private fun assignment(id: String, title: String, state: String, link: String = "", classId: String = "c1") =
        AssignmentsArea.Assignment(id, classId, title, "Ten questions", "", "", link, AssignmentsArea.Submission("", "", emptyList(), state, ""), "")

    @Test
    fun eachRowButtonOpensItsScreen() = AppRun().use { run ->
        Classrooms.seedClass(run)
        // The four states give one row per button under test: a1 is expected behind Submit, a3
        // with a link behind the open button, a2 behind Resubmit and a4 on the Done tab.
        listOf(
            assignment("a1", "Essay", "NOT_SUBMITTED"), assignment("a2", "Lab report", "RETURNED"),
            assignment("a3", "Poem", "NOT_SUBMITTED", "https://classroom.example/a3"), assignment("a4", "Quiz", "TURNED_IN"),
        ).forEach { run.server.assignments.assignments[it.id] = it }
        Classrooms.openSection(run, "Classwork", R.id.classworkListFragment)
        // Both lambdas read the back stack afresh on each call, since the current entry changes
        // after every navigation.
        val arguments = { run.activity.navController.currentBackStackEntry!!.arguments!! }
        val back = { destination: Int ->
            run.activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(run.settle { run.destination == destination })
        }

        // tap takes the first visible "Submit", and the test expects it to belong to a1.
        Classrooms.tap(run, "Submit")
        assertTrue(run.settle { run.destination == R.id.submitAssignment })
        assertEquals("a1", arguments().getString("assignmentId"))
        back(R.id.classworkListFragment)

        Classrooms.tap(run, "Open in Google Classroom")
        assertTrue(run.settle { run.destination == R.id.previewGoogleClassroomFragment })
        assertEquals("Poem", Classrooms.screen(run).findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar).title)
        back(R.id.classworkListFragment)

        // Resubmitting starts with taking back the submission.
        Classrooms.tap(run, "Resubmit")
        // Resubmit starts an activity instead of navigating, so it is checked in the
        // started-activity queue and needs no Back afterwards.
        assertEquals(AssignmentWithdrawActivity::class.java.name, shadowOf(run.activity).nextStartedActivity.component!!.className)

        // The turned-in work is on the Done tab; its view stays open.
        Classrooms.tap(run, "Done")
        Classrooms.tap(run, "View")
        assertTrue(run.settle { run.destination == R.id.viewAssignmentFragment })
        assertEquals("a4", arguments().getString("assignmentId"))
        assertTrue(run.settle { Classrooms.screen(run).findViewById<TextView>(R.id.tvTitle).text.toString() == "Quiz" })
        // Checked again after the title loaded, so a navigation triggered by the load would fail
        // here.
        assertEquals(R.id.viewAssignmentFragment, run.destination)
        Classrooms.tap(run, "Submission history")
        assertTrue(run.settle { run.destination == R.id.submissionHistoryFragment })
    }

    @Test
    fun eachClassListsItsOwnClasswork() = AppRun().use { run ->
        Classrooms.seedClass(run)
        // Adds a second class for the same student with its own assignment, so the list must
        // filter by class id.
        run.server.classes.addClass("st1", ClassesArea.SchoolClass("c2", "Biology", null, ClassesArea.Settings(false, false, false)))
        listOf(assignment("a1", "Essay", "NOT_SUBMITTED"), assignment("a2", "Lab report", "NOT_SUBMITTED", classId = "c2"))
            .forEach { run.server.assignments.assignments[it.id] = it }
        val titles = { AppRun.texts(laidOut(Classrooms.screen(run).findViewById<View>(R.id.rvAssignments))) }
        Classrooms.openSection(run, "Classwork", R.id.classworkListFragment)
        assertTrue(run.settle { "Essay" in titles() && "Lab report" !in titles() })
        // Two Backs lead from the classwork list through the class detail to the class list.
        repeat(2) { run.activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(run.settle { run.destination == R.id.changeRoomsClassFragment })
        Classrooms.tap(run, "Biology")
        Classrooms.tap(run, "Classwork")
        // All three conditions sit in one settle, so the wait lasts until the new list has
        // replaced the old one.
        assertTrue(run.settle { run.destination == R.id.classworkListFragment && "Lab report" in titles() && "Essay" !in titles() })
    }

    @Test
    fun aLateReplyForTheTabLeftDoesNotReplaceTheChosenTabsList() = AppRun().use { run ->
        Classrooms.seedClass(run)
        listOf(assignment("a1", "Essay", "NOT_SUBMITTED"), assignment("a4", "Quiz", "TURNED_IN")).forEach { run.server.assignments.assignments[it.id] = it }
        // The latch holds the stub server's reply to the assigned-tab request until it is counted
        // down.
        val assignedReply = CountDownLatch(1)
        // The key must match the request's method, path and query exactly for the hold to apply.
        run.server.heldReplies["GET /classwork?classId=c1&status=assigned"] = assignedReply
        val titles = { AppRun.texts(laidOut(Classrooms.screen(run).findViewById<View>(R.id.rvAssignments))) }
        Classrooms.openSection(run, "Classwork", R.id.classworkListFragment)
        Classrooms.tap(run, "Done")
        // The Done list arrives while the assigned-tab reply is still held.
        assertTrue(run.settle { "Quiz" in titles() })
        // Releases the stale reply only after the Done tab is showing.
        assignedReply.countDown()
        // This bounded settle is expected to fail: over its whole wait, the Essay from the late
        // reply never appears.
        assertFalse(run.settle(40) { "Essay" in titles() })
        // Quiz still being listed confirms that the Done list was kept.
        assertTrue("Quiz" in titles())
    }
}
