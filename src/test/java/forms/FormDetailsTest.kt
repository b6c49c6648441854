package forms

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ActionNavigateToFormDetails
import com.branelor.bereaind.R
import com.branelor.media.formsv2.details.models.FormV2UI
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.FormsArea
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class FormDetailsTest {
    @Test
    fun answeredFormIsSentAndTheScreenCloses() = AppRun().use { run ->
        val list = openForm(run)
        val row = run.rowAt(list, 0)
        row.findViewById<EditText>(R.id.et_answer_response).setText("Sam")
        run.rowAt(list, 1).findViewById<View>(R.id.submit_button).performClick()

        assertTrue(run.settle { run.server.forms.submissions.isNotEmpty() })
        val sent = run.server.forms.submissions.single()
        assertEquals(listOf("q1" to "Sam"), sent.answers.map { it.questionId to it.value })
        assertTrue(run.settle { run.destination == R.id.homeFragment })
    }

    @Test
    fun unansweredRequiredQuestionIsMarkedAndNothingIsSent() = AppRun().use { run ->
        val list = openForm(run)
        run.rowAt(list, 1).findViewById<View>(R.id.submit_button).performClick()

        assertTrue(run.settle {
            run.rowAt(list, 0).findViewById<View>(R.id.requiredFieldLabel).visibility == View.VISIBLE
        })
        assertTrue(run.server.forms.submissions.isEmpty())
        assertEquals(R.id.formV2DetailsFragment, run.destination)
    }

    /** Opens a form with one required text question; returns its question list. */
    private fun openForm(run: AppRun): RecyclerView {
        val formId = run.server.forms.addForm("org1", "Trip permission")
        run.server.forms.setDetails(
            formId, "Trip permission",
            listOf(FormsArea.Question("q1", "text", "Student name", required = true)),
        )
        run.signIn()
        run.launch()
        assertTrue(run.settle { run.destination == R.id.homeFragment })
        run.activity.navController.navigate(ActionNavigateToFormDetails(FormV2UI(formId, "Trip permission")))
        assertTrue(run.settle { run.destination == R.id.formV2DetailsFragment })
        val screen = run.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.rv_questions)
        assertTrue(run.settle { laidOut(list).adapter!!.itemCount == 2 })
        return list
    }

    /** The row at [position] of [list], once laid out. */
    private fun AppRun.rowAt(list: RecyclerView, position: Int): View {
        settle { laidOut(list).findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
