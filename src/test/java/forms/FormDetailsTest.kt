/*
 * Drives the form details screen end to end on Robolectric. Each test seeds one form on
 * run.server, opens it through the forms list with openForm, then types into and taps rows reached
 * with rowAt. It then checks what the server received, where navigation went and what the screen
 * shows. The question list holds one row more than the questions, the submit row, so for n
 * questions the submit button sits at position n. Waits go through run.settle, and
 * FormsSectionTest imports the snackbar and withText helpers from the companion object.
 */
package forms

import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.FormsArea
import stubserver.FormsArea.Option
import stubserver.FormsArea.Question
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class FormDetailsTest {
    @Test
    fun aRowOpensItsFormAndSendingGoesBackToTheListWithTheMessage() = AppRun().use { run ->
        val list = openForm(run, listOf(Question("q1", "text", "Student name", required = true)))
        // The header shows when the form closes and its description.
        assertTrue(screen(run).findViewById<TextView>(R.id.close_date_tv).text.startsWith("Oct 02, 2026 at "))
        assertTrue("Bring a packed lunch" in AppRun.texts(screen(run).findViewById(R.id.tv_form_description)))
        run.rowAt(list, 0).findViewById<EditText>(R.id.et_answer_response).setText("Sam")
        // With one question, the submit button is in row 1, the extra row after the questions.
        run.rowAt(list, 1).findViewById<View>(R.id.submit_button).performClick()

        // Waits until the server has recorded a submission; the next line then expects exactly
        // one, holding only the typed answer.
        assertTrue(run.settle { run.server.forms.submissions.isNotEmpty() })
        assertEquals(listOf("q1" to "Sam"), run.server.forms.submissions.single().answers.map { it.questionId to it.value })
        // After sending, the app goes back to the forms list and shows a snackbar that names the
        // form.
        assertTrue(run.settle { run.destination == R.id.formsV2Fragment })
        assertTrue(run.settle { snackbar(run) == "Trip permission was submitted" })
        // The list was loaded again: the form now shows as sent.
        assertTrue(run.settle { "Sent" in AppRun.texts(laidOut(screen(run).findViewById(R.id.rvFormsList))) })
    }

    @Test
    fun unansweredRequiredQuestionIsMarkedAndNothingIsSent() = AppRun().use { run ->
        val list = openForm(run, listOf(Question("q1", "text", "Student name", required = true)))
        // Submit is tapped with the required text left empty. The row's required label must
        // appear, the server records nothing and the screen stays on the details destination.
        run.rowAt(list, 1).findViewById<View>(R.id.submit_button).performClick()

        assertTrue(run.settle {
            run.rowAt(list, 0).findViewById<View>(R.id.requiredFieldLabel).visibility == View.VISIBLE
        })
        assertTrue(run.server.forms.submissions.isEmpty())
        assertEquals(R.id.formV2DetailsFragment, run.destination)
    }

    @Test
    fun eachQuestionKindShowsInTheBrandColourAndTakesItsAnswer() = AppRun().use { run ->
        val choices = listOf(Option("a", "Yes"), Option("b", "No"))
        // Fourteen questions fill rows 0 to 13 and put submit at row 14. The section at row 3 and
        // the file upload at row 13 take no answer, so twelve pairs are expected at the end.
        val list = openForm(
            run,
            listOf(
                Question("q1", "text", "Name"), Question("q2", "email", "E-mail"), Question("q3", "phone", "Phone"),
                Question("s1", "section", "The trip"), Question("q4", "single_select", "Bus", options = choices),
                Question("q5", "single_choice", "Lunch", options = choices), Question("q6", "multiple_select", "Needs", options = choices),
                Question("q7", "multiple_choice", "Days", options = choices), Question("q8", "scale", "Rating", min = 1, max = 5),
                Question("q9", "date", "Day"), Question("q10", "time", "Pick-up"), Question("q11", "date_time", "Return"),
                Question("q12", "esignature", "Signature", declaration = "I agree"), Question("q13", "file_upload", "Documents"),
            ),
            FormsArea.Style("#FFFFFF", "#1E88E5", title = "Field trips"),
        )
        assertTrue(run.settle { screen(run).findViewById<TextView>(R.id.tv_form_brand_title).text.toString() == "Field trips" })
        // Row 13 is the last question row; its counter text is expected in the style's second
        // colour.
        assertEquals(Color.parseColor("#1E88E5"), run.rowAt(list, 13).findViewById<TextView>(R.id.questionsCounter).currentTextColor)

        // type and tap reach the row through rowAt first, since a row far down is not laid out
        // until scrolled to. tap clicks the first view under the row whose text contains the
        // string.
        fun type(position: Int, id: Int, text: String) = run.rowAt(list, position).findViewById<EditText>(id).setText(text)
        fun tap(position: Int, text: String) = run.rowAt(list, position).withText(text).performClick()
        type(0, R.id.et_answer_response, "Sam")
        type(1, R.id.et_answer_response, "sam@example.org")
        type(2, R.id.et_answer_response, "555-0100")
        tap(4, "No")
        // The single_choice row is a drop-down. It is opened, left idle so its list exists, and
        // its first entry (Yes, id "a") is completed into the field.
        run.rowAt(list, 5).findViewById<AutoCompleteTextView>(R.id.dropdown_menu).apply {
            showDropDown()
            run.idle()
            listSelection = 0
            performCompletion()
        }
        tap(6, "Yes")
        // The multiple_choice row must be opened from its drop-down field before its No option can
        // be tapped.
        run.rowAt(list, 7).findViewById<View>(R.id.dropdown_menu).performClick()
        tap(7, "No")
        // The scale starts at its minimum of 1; two right-arrow presses on the focused slider step
        // it to the "3" expected below.
        run.rowAt(list, 8).findViewById<View>(R.id.slider).apply {
            requestFocus()
            repeat(2) { onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        }
        // pickDate opens the date picker and switches it to typed input with the header toggle, so
        // exactly one EditText exists. It types a month/day/year date and confirms. Each step
        // idles so that dialog() finds the picker that is currently showing.
        fun pickDate(position: Int) {
            run.rowAt(list, position).findViewById<View>(R.id.date_response).performClick()
            run.idle()
            run.dialog().findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
            run.idle()
            run.dialog().allViews.filterIsInstance<EditText>().single().setText("01/15/2026")
            run.dialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
            run.idle()
        }
        // pickTime accepts the time picker's default with OK; the assertions below show that
        // default is stored as 12:00 AM.
        fun pickTime(position: Int) {
            run.rowAt(list, position).findViewById<View>(R.id.time_response).performClick()
            run.idle()
            run.dialog().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
            run.idle()
        }
        pickDate(9)
        pickTime(10)
        // Row 11 is date_time: its date and its time are picked in turn on the same row, and the
        // answer sent joins them with a space.
        pickDate(11)
        pickTime(11)
        type(12, R.id.et_answer_response, "Sam Smith")
        // Tapping add signature after typing a name leaves for the disclosure screen; the submit
        // button there brings the user back to the details screen.
        run.rowAt(list, 12).findViewById<View>(R.id.add_signature_button).performClick()
        assertTrue(run.settle { run.destination == R.id.eSignatureDisclosureAgreementFragment })
        screen(run).findViewById<View>(R.id.submit_button).performClick()
        assertTrue(run.settle { run.destination == R.id.formV2DetailsFragment })
        // The screen was built again on the way back; the signature stays approved.
        val shown = screen(run).findViewById<RecyclerView>(R.id.rv_questions)
        // A disabled add-signature button marks the signature as already given.
        assertFalse(run.rowAt(shown, 12).findViewById<View>(R.id.add_signature_button).isEnabled)
        // The picked midnight is shown as it was stored.
        assertEquals("12:00 AM", run.rowAt(shown, 10).findViewById<TextView>(R.id.time_response).text.toString())
        assertEquals("12:00 AM", run.rowAt(shown, 11).findViewById<TextView>(R.id.time_response).text.toString())
        // Submit sits at row 14 of the rebuilt list, after the fourteen questions.
        run.rowAt(shown, 14).findViewById<View>(R.id.submit_button).performClick()

        assertTrue(run.settle { run.server.forms.submissions.isNotEmpty() })
        // Answers arrive in question order and only for answered questions, so s1 and q13 are
        // absent.
        assertEquals(
            listOf(
                "q1" to "Sam", "q2" to "sam@example.org", "q3" to "555-0100", "q4" to "b", "q5" to "a", "q6" to "a",
                "q7" to "b", "q8" to "3", "q9" to "2026-01-15", "q10" to "12:00 AM", "q11" to "2026-01-15 12:00 AM",
                "q12" to "Sam Smith",
            ),
            run.server.forms.submissions.single().answers.map { it.questionId to it.value },
        )
    }

    @Test
    fun answersTypedIntoReusedRowsStayWithTheirQuestions() = AppRun().use { run ->
        val list = openForm(run, (1..15).map { Question("q$it", "text", "Question $it") })
        // Row i gets the text A(i+1), so position 0 maps to q1 and A1.
        for (position in 0 until 15) run.rowAt(list, position).findViewById<EditText>(R.id.et_answer_response).setText("A${position + 1}")
        run.rowAt(list, 15).findViewById<View>(R.id.submit_button).performClick()

        assertTrue(run.settle { run.server.forms.submissions.isNotEmpty() })
        assertEquals((1..15).map { "q$it" to "A$it" }, run.server.forms.submissions.single().answers.map { it.questionId to it.value })
    }

    @Test
    fun namesTypedIntoReusedSignatureRowsStayWithTheirQuestions() = AppRun().use { run ->
        val signatures = (1..15).map { Question("q$it", "esignature", "Signature $it", declaration = "I agree") }
        // One text question followed by fifteen signature rows puts submit at row 16.
        val list = openForm(run, listOf(Question("q0", "text", "Student name")) + signatures)
        run.rowAt(list, 0).findViewById<EditText>(R.id.et_answer_response).setText("Sam")
        // Each signature row has a name field with the same id as the text answer field.
        for (position in 1..15) run.rowAt(list, position).findViewById<EditText>(R.id.et_answer_response).setText("S$position")
        run.rowAt(list, 16).findViewById<View>(R.id.submit_button).performClick()

        assertTrue(run.settle { run.server.forms.submissions.isNotEmpty() })
        assertEquals(listOf("q0" to "Sam") + (1..15).map { "q$it" to "S$it" }, run.server.forms.submissions.single().answers.map { it.questionId to it.value })
    }

    @Test
    fun aRefusedSendSaysSoAndStaysOnTheForm() = AppRun().use { run ->
        val list = openForm(run, listOf(Question("q1", "text", "Student name")))
        run.rowAt(list, 0).findViewById<EditText>(R.id.et_answer_response).setText("Sam")
        // Clearing the server's form details before the tap makes the submission fail, so the
        // error snackbar shows and the details screen stays.
        run.server.forms.details.clear()
        run.rowAt(list, 1).findViewById<View>(R.id.submit_button).performClick()

        assertTrue(run.settle { snackbar(run) == "The form could not be submitted. Please try again." })
        assertEquals(R.id.formV2DetailsFragment, run.destination)
    }

    @Test
    fun aFormWithNoAnswerAtAllIsNotSent() = AppRun().use { run ->
        val list = openForm(run, listOf(Question("q1", "text", "Student name")))
        // Nothing is typed and no question is required, so only the at-least-one-answer check can
        // stop the send.
        run.rowAt(list, 1).findViewById<View>(R.id.submit_button).performClick()

        assertTrue(run.settle { snackbar(run) == "Answer at least one question before submitting" })
        assertTrue(run.server.forms.submissions.isEmpty())
    }

    @Test
    fun aRequiredEmailAnsweredWithNoAddressIsMarked() = AppRun().use { run ->
        val list = openForm(run, listOf(Question("q1", "email", "E-mail", required = true)))
        // Text that has no address shape counts as unanswered for a required e-mail question. The
        // e-mail row's label uses the id required_field_label.
        run.rowAt(list, 0).findViewById<EditText>(R.id.et_answer_response).setText("not an address")
        run.rowAt(list, 1).findViewById<View>(R.id.submit_button).performClick()

        assertTrue(run.settle { run.rowAt(list, 0).findViewById<View>(R.id.required_field_label).visibility == View.VISIBLE })
        assertTrue(run.server.forms.submissions.isEmpty())
    }

    @Test
    fun cancellingTheEmailValidationLeavesTheFormUnsent() = AppRun().use { run ->
        val list = openForm(run, listOf(Question("q1", "text", "Student name")), emailValidation = true)
        run.rowAt(list, 0).findViewById<EditText>(R.id.et_answer_response).setText("Sam")
        run.rowAt(list, 1).findViewById<View>(R.id.submit_button).performClick()
        assertTrue(run.settle { run.destination == R.id.eSignatureEmailValidationFragment })
        screen(run).findViewById<View>(R.id.cancel_button).performClick()

        assertTrue(run.settle { run.destination == R.id.formV2DetailsFragment })
        // A settle with the argument 100 must end false, meaning no submission shows up after
        // cancelling.
        assertFalse(run.settle(100) { run.server.forms.submissions.isNotEmpty() })
    }

    companion object {
        /** The window of the dialog shown last, on whichever fragment manager. */
        fun AppRun.dialog(): View {
            // all walks the fragment tree depth first, each fragment followed by those of its
            // child manager, so dialogs shown from nested fragments are found too.
            fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            // last throws if no dialog is showing; among the showing dialogs, the one latest in
            // the traversal is taken.
            return all(activity.supportFragmentManager).filterIsInstance<DialogFragment>()
                .last { it.dialog?.isShowing == true }.requireDialog().window!!.decorView
        }

        /** The view under this one showing [text]. */
        fun View.withText(text: String): View = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()

        /**
         * Seeds a form "Trip permission" with [questions], opens the forms list from the main
         * screen and taps the form's row; returns the details screen's question list.
         */
        fun openForm(run: AppRun, questions: List<Question>, style: FormsArea.Style? = null, emailValidation: Boolean = false): RecyclerView {
            // addForm returns the id to which setDetails attaches the questions, description,
            // close time, optional style and e-mail validation flag.
            val formId = run.server.forms.addForm("org1", "Trip permission")
            run.server.forms.setDetails(formId, "Trip permission", questions, "Bring a packed lunch", "2026-10-02T12:00:00Z", style, emailValidation = emailValidation)
            // Sign-in, launch at home and opening the forms section come before the list can load.
            run.signIn()
            run.launchHome()
            run.openSection(R.id.formsV2Fragment)
            val rows = screen(run).findViewById<RecyclerView>(R.id.rvFormsList)
            // Exactly one form was seeded, so the list must show a single row before that row is
            // tapped.
            assertTrue(run.settle { laidOut(rows).childCount == 1 })
            rows.getChildAt(0).performClick()
            assertTrue(run.settle { run.destination == R.id.formV2DetailsFragment })
            val list = screen(run).findViewById<RecyclerView>(R.id.rv_questions)
            // Waits until the adapter holds the questions plus the submit row; for one question,
            // that is 2.
            assertTrue(run.settle { laidOut(list).adapter!!.itemCount == questions.size + 1 })
            return list
        }

        /** The text of the snackbar on show, if any. */
        fun snackbar(run: AppRun): String? = run.activity.window.decorView
            .findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

        /** The view of the screen on show. */
        fun screen(run: AppRun): View = run.screen.requireView()

        /** The row at [position] of [list], scrolled to and laid out. */
        fun AppRun.rowAt(list: RecyclerView, position: Int): View {
            // scrollToPosition only requests a scroll; the holder exists once the list has been
            // laid out, which settle waits for.
            list.scrollToPosition(position)
            settle { laidOut(list).findViewHolderForAdapterPosition(position) != null }
            // The result of settle is not checked here; if the row never appeared, the !! throws.
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
    }
}
