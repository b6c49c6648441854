/*
 * Drives the submit screen of one seeded assignment through the shared openSubmission, which seeds
 * the class and waits until the loaded title shows. One test types a response and submits, then
 * checks what run.server stored and where the app lands. The other opens the question box and
 * sends a question.
 */
package classroom

import android.widget.EditText
import android.widget.TextView
import com.branelor.bereaind.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

/** Turning in an assignment sends the written response, says so and goes back to the classwork. */
@RunWith(RobolectricTestRunner::class)
class SubmitAssignmentTest {
    @Test
    fun submittingSendsTheResponseAndGoesBack() = AppRun().use { run ->
        openSubmission(run)
        val screen = Classrooms.screen(run)
        screen.findViewById<EditText>(R.id.etSubmissionResponse).setText("My essay")
        Classrooms.tap(run, "Submit")
        assertTrue(run.settle { run.destination == R.id.classworkListFragment })
        // single() also fails if more than one submission was stored, so a repeated send would
        // show here.
        assertEquals("My essay", run.server.submissions.submissions["a1"]!!.single().response)
        // Submitting also moves the assignment's own submission state on run.server to TURNED_IN.
        assertEquals("TURNED_IN", run.server.assignments.assignments["a1"]!!.submission.state)
        // The confirmation is looked for in the whole window, not only in the submit screen's
        // view.
        assertTrue("Assignment turned in" in AppRun.texts(run.activity.window.decorView))
    }

    @Test
    fun aQuestionIsSentFromTheOpenedQuestionBox() = AppRun().use { run ->
        openSubmission(run)

        Classrooms.tap(run, "Have a question?")
        val field = Classrooms.screen(run).findViewById<EditText>(R.id.etQuestionText)
        // The field must be shown straight after the tap, with no settle, before any text goes in.
        assertTrue(field.isShown)
        field.setText("Can it be 250 words?")
        Classrooms.tap(run, "Send")
        // Passes only when run.server holds exactly one thread with exactly one message of that
        // text.
        assertTrue(run.settle { run.server.assignments.threads.values.singleOrNull()?.messages?.singleOrNull()?.text == "Can it be 250 words?" })
    }

    /** Seeds a class with one assignment and opens its submission from the classwork list, once it has loaded. */
    private fun openSubmission(run: AppRun) {
        Classrooms.seedClass(run)
        run.server.assignments.addAssignment("c1", "a1", "Essay", "Write 300 words")
        Classrooms.openSection(run, "Classwork", R.id.classworkListFragment)
        Classrooms.tap(run, "Submit")
        assertTrue(run.settle { run.destination == R.id.submitAssignment })
        assertTrue(run.settle { Classrooms.screen(run).findViewById<TextView>(R.id.tvTitle).text.toString() == "Essay" })
    }
}
