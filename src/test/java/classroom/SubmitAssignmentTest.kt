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

/** Turning in an assignment sends the written response; it then shows in the submission history. */
@RunWith(RobolectricTestRunner::class)
class SubmitAssignmentTest {
    @Test
    fun submittingSendsTheResponse() = AppRun().use { run ->
        run.server.assignments.addAssignment("a1", "Essay", "Write 300 words")
        val screen = ClassInfoTest.open(run, R.id.submitAssignment, "assignmentId", "a1")
        assertTrue(run.settle { screen.findViewById<TextView>(R.id.tvTitle).text.toString() == "Essay" })

        screen.findViewById<EditText>(R.id.etSubmissionResponse).setText("My essay")
        screen.findViewById<android.view.View>(R.id.bCreate).performClick()
        assertTrue(run.settle { run.server.submissions.submissions["a1"].orEmpty().isNotEmpty() })
        assertEquals("My essay", run.server.submissions.submissions["a1"]!!.single().response)
        assertTrue(run.settle { run.server.assignments.assignments["a1"]!!.submission.state == "TURNED_IN" })
    }
}
