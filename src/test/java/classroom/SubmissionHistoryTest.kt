package classroom

import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.SubmissionsArea
import testing.AppRun

/** The submit screen's submission history lists the turned-in versions; back returns, and cancel leaves. */
@RunWith(RobolectricTestRunner::class)
class SubmissionHistoryTest {
    @Test
    fun historyListsTheSubmissionsThenBackAndCancelLeave() = AppRun().use { run ->
        Classrooms.seedClass(run)
        run.server.assignments.addAssignment("c1", "a1", "Essay")
        run.server.submissions.submissions["a1"] = mutableListOf(
            SubmissionsArea.Submission("s1", "Dec 1, 2026", "First draft"),
            SubmissionsArea.Submission("s2", "Dec 3, 2026", "Final essay"),
        )
        Classrooms.openSection(run, "Classwork", R.id.classworkListFragment)
        Classrooms.tap(run, "Submit")
        assertTrue(run.settle { run.destination == R.id.submitAssignment })
        // The history is the loaded assignment's: its title shows once it is.
        assertTrue(run.settle { Classrooms.screen(run).findViewById<TextView>(R.id.tvTitle).text.toString() == "Essay" })
        Classrooms.tap(run, "Submission history")
        assertTrue(run.settle { run.destination == R.id.submissionHistoryFragment })
        val screen = Classrooms.screen(run)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val rows = listOf("Dec 1, 2026", "First draft", "Dec 3, 2026", "Final essay")
        run.settle { AppRun.texts(laidOut(list)) == rows }
        assertEquals(rows, AppRun.texts(list))

        // The toolbar's back goes through the view model's navigation event.
        val toolbar = screen.findViewById<MaterialToolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(run.settle { run.destination == R.id.submitAssignment })
        // The submit screen made again collects its navigation once.
        Classrooms.tap(run, "Cancel")
        assertTrue(run.settle { run.destination == R.id.classworkListFragment })
    }
}
