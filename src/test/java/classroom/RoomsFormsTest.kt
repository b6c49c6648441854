/*
 * Checks the Forms section of the seeded class against the stub forms area. seed stores a pending
 * form with a required text question and a required e-signature, and a completed form with no
 * questions. The tests cover the pending tab's list and its search, and a form that cannot be sent
 * until the signature flow is done. They also cover the answers and status the server records, and
 * a form whose questions did not load, which stays unsent.
 */
package classroom

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.branelor.bereaind.R
import com.branelor.forms.ui.RoomsPendingFormsFragment
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.RoomsFormsArea
import testing.AppRun

/** The class's forms: the pending tab lists the forms to answer, and a signed form is sent. */
@RunWith(RobolectricTestRunner::class)
class RoomsFormsTest {
    private fun seed(run: AppRun) {
        Classrooms.seedClass(run)
        // Forms are stored under the parent's user key and tied to class c1 by their second field.
        run.server.roomsForms.addForm("parent", RoomsFormsArea.Form("f1", "c1", RoomsFormsArea.Attributes("Field trip", "Permission slip", null), "", "pending"))
        // Its completed status means the pending tab must leave it out.
        run.server.roomsForms.addForm("parent", RoomsFormsArea.Form("f2", "c1", RoomsFormsArea.Attributes("Photo release", "", null), "", "completed"))
        run.server.roomsForms.questions["f1"] = listOf(
            RoomsFormsArea.Question("q1", "Who picks the student up?", true, "text"),
            RoomsFormsArea.Question("q2", "Parent's signature", true, "esignature"),
        )
    }

    @Test
    fun pendingTabListsTheFormsToAnswer() = AppRun().use { run ->
        seed(run)
        val screen = Classrooms.openSection(run, "Forms", R.id.roomsFormsFragment)
        // The tab pages are made when the pager is laid out.
        val pager = screen.findViewById<ViewPager2>(R.id.vpRoomsPager)
        // The pending list may not exist yet, so the whole lookup is repeated inside settle until
        // it is found and filled.
        assertTrue(run.settle {
            val list = laidOut(pager).findViewById<RecyclerView>(R.id.rvPendingForms)
            list != null && "Field trip" in AppRun.texts(laidOut(list)) && "Photo release" !in AppRun.texts(list)
        })
        // A search without a match says so; cleared, the form is back and the empty text gone.
        val tab = run.fragments().filterIsInstance<RoomsPendingFormsFragment>().single().binding!!
        // With submit false the query only changes the text, and the list filters from that change
        // alone.
        tab.svPendingForms.setQuery("zzz", false)
        // The empty-search text quotes the query in curly quotes.
        assertTrue(run.settle { tab.tvFormsEmptySearch.isVisible && tab.tvFormsEmptySearch.text == "No forms match “zzz”." })
        tab.svPendingForms.setQuery("", false)
        assertTrue(run.settle { !tab.tvFormsEmptySearch.isVisible })
    }

    @Test
    fun aFormIsSentOnceAnsweredAndSigned() = AppRun().use { run ->
        seed(run)
        Classrooms.openSection(run, "Forms", R.id.roomsFormsFragment)
        Classrooms.tap(run, "Field trip")
        assertTrue(run.settle { run.destination == R.id.roomsFormDetailsFragment })
        // The button is clicked directly rather than found by text, then the run is idled.
        val submit = { Classrooms.screen(run).findViewById<View>(R.id.btnSubmitForm).performClick(); run.idle() }

        // The answer field appears only once the questions are loaded and laid out.
        assertTrue(run.settle { laidOut(Classrooms.screen(run)).findViewById<EditText>(R.id.etFormQuestionAnswer) != null })
        Classrooms.screen(run).findViewById<EditText>(R.id.etFormQuestionAnswer).setText("Grandma")
        // The required signature is missing: the form stays open.
        submit()
        // Responses are keyed "user/formId"; null means nothing reached the server.
        assertEquals(null, run.server.roomsForms.responses["parent/f1"])

        Classrooms.tap(run, "Sign")
        assertTrue(run.settle { run.destination == R.id.roomsESignatureDisclosureAgreementFragment })
        // Accepting the disclosure records the signature and returns to the form details.
        Classrooms.screen(run).findViewById<View>(R.id.submitButton).performClick()
        assertTrue(run.settle { run.destination == R.id.roomsFormDetailsFragment })
        assertTrue(run.settle { "Signed" in AppRun.texts(laidOut(Classrooms.screen(run).findViewById<View>(R.id.rvFormQuestions))) })

        submit()
        assertTrue(run.settle { run.destination == R.id.roomsFormsFragment })
        val answers = run.server.roomsForms.responses["parent/f1"]!!.associate { it.questionId to it.answer }
        assertEquals("Grandma", answers["q1"])
        // The signature answer is a UTC timestamp: year, month and day, then T, the time to the
        // second, and Z.
        assertTrue(answers["q2"]!!.matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\dZ""")))
        // Sending also changes the stored form's status from pending to completed.
        assertEquals("completed", run.server.roomsForms.forms["parent"]!!.first { it.id == "f1" }.responseStatus)
    }

    @Test
    fun aFormWhoseQuestionsFailedToLoadIsNotSent() = AppRun().use { run ->
        seed(run)
        // Leaves the stub server with no questions for f1.
        run.server.roomsForms.questions.remove("f1")
        Classrooms.openSection(run, "Forms", R.id.roomsFormsFragment)
        Classrooms.tap(run, "Field trip")
        assertTrue(run.settle { run.destination == R.id.roomsFormDetailsFragment })
        val screen = Classrooms.screen(run)
        assertTrue(run.settle {
            // Waits until the questions request was made and the progress indicator has gone, so
            // the click comes after loading ended.
            run.server.requests.any { it.endsWith("rooms/forms/f1/questions") } && !screen.findViewById<View>(R.id.progressIndicatorContainer).isVisible
        })

        screen.findViewById<View>(R.id.btnSubmitForm).performClick()
        // Either a toast or a navigation ends the wait; the assertions below then rule out the
        // navigation.
        assertTrue(run.settle { ShadowToast.getTextOfLatestToast() == "The form could not be sent." || run.destination != R.id.roomsFormDetailsFragment })
        assertEquals(null, run.server.roomsForms.responses["parent/f1"])
        assertEquals("pending", run.server.roomsForms.forms["parent"]!!.first { it.id == "f1" }.responseStatus)
        assertEquals(R.id.roomsFormDetailsFragment, run.destination)
    }
}
