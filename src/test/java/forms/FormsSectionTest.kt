/*
 * Covers the forms section. run.server.forms.setStatus seeds a title, heading, message, button
 * label, active flag and optionally a form, and openSection signs in and opens the section. The
 * tests read the screen's texts, fill the form the button opens and check what the server records
 * in sectionSubmissions. An inactive status keeps the button hidden, and a closed server makes
 * sending fail.
 */
package forms

import android.view.View
import com.branelor.bereaind.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.FormsArea
import android.widget.EditText
import androidx.core.view.allViews
import forms.FormDetailsTest.Companion.snackbar
import forms.FormDetailsTest.Companion.withText
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class FormsSectionTest {
    @Test
    fun openFormShowsTheSchoolsMessageAndItsButton() = AppRun().use { run ->
        run.server.forms.setStatus("org1", "Enrolment", "Re-enrol for 2027", "<b>Due</b> by Friday", "Start", active = true)
        val screen = openSection(run)
        val button = screen.findViewById<View>(R.id.b_forms_status_message)
        assertTrue(run.settle { button.visibility == View.VISIBLE })
        // The texts come in screen order: title, heading, message, then the button label.
        assertEquals(listOf("Enrolment", "Re-enrol for 2027", "Due by Friday", "Start"), AppRun.texts(screen))
    }

    @Test
    fun theButtonOpensTheFormAndItsAnswersAreSent() = AppRun().use { run ->
        val form = FormsArea.SectionForm(
            "Enrolment form",
            listOf(
                FormsArea.Field("name", "Student name", "TEXT", required = true), FormsArea.Field("bus", "Takes the bus", "YES_NO"),
                FormsArea.Field("start", "First day", "DATE_TIME", required = true),
            ),
            header = "Class of 2027",
        )
        run.server.forms.setStatus("org1", "Enrolment", "Re-enrol for 2027", "Due by Friday", "Begin", active = true, form = form)
        val screen = openSection(run)
        val begin = screen.findViewById<View>(R.id.b_forms_status_message)
        assertTrue(run.settle { begin.visibility == View.VISIBLE })
        begin.performClick()
        run.idle()

        // Required fields get " *" after their label. The YES_NO field shows Yes and No options,
        // and the date-and-time field adds a Time text.
        assertEquals(listOf("Enrolment form", "Class of 2027", "Student name *", "Takes the bus", "Yes", "No", "First day *", "Time", "Submit"), AppRun.texts(screen))
        // The date-and-time field's date and time boxes, which the pickers fill: a time alone does not answer it.
        val boxes = screen.allViews.filterIsInstance<EditText>().toList()
        // zip stops at the shorter list, so only the first three boxes are touched: name filled,
        // date left empty, time filled.
        boxes.zip(listOf("Sam", "", "08:45")).forEach { (box, text) -> box.setText(text) }
        screen.withText("Yes").performClick()
        screen.withText("Submit").performClick()
        // The empty date leaves the required First day unanswered, so the send is refused with
        // this message.
        assertTrue(run.settle { snackbar(run) == "Please answer every required question" })
        boxes[1].setText("2027-09-06")
        screen.withText("Submit").performClick()
        assertTrue(run.settle { run.server.forms.sectionSubmissions.isNotEmpty() })
        // The date-and-time answer is sent as the date, a space, then the time; the YES_NO answer
        // is sent as the option's text.
        assertEquals(mapOf("name" to "Sam", "bus" to "Yes", "start" to "2027-09-06 08:45"), run.server.forms.sectionSubmissions.single().properties)
        assertTrue(run.settle { "Form sent" in AppRun.texts(screen) })
    }

    @Test
    fun aFormThePlatformCannotTakeSaysSo() = AppRun().use { run ->
        val form = FormsArea.SectionForm("Enrolment form", listOf(FormsArea.Field("name", "Student name", "TEXT")))
        run.server.forms.setStatus("org1", "Enrolment", "Re-enrol", "Due by Friday", "Begin", active = true, form = form)
        val screen = openSection(run)
        assertTrue(run.settle { screen.withText("Begin").isShown })
        screen.withText("Begin").performClick()
        run.idle()
        // Closing the server after the form is open makes the submit request fail, which the
        // screen reports in text.
        run.server.close()
        screen.withText("Submit").performClick()
        assertTrue(run.settle { "The form could not be sent" in AppRun.texts(screen) })
    }

    @Test
    fun closedFormKeepsItsButtonHidden() = AppRun().use { run ->
        run.server.forms.setStatus("org1", "Enrolment", "Enrolment has ended", "See you next year", "Start", active = false)
        val screen = openSection(run)
        assertTrue(run.settle { "Enrolment has ended" in AppRun.texts(screen) })
        // With active false the message still shows, but the button is GONE rather than just
        // invisible.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.b_forms_status_message).visibility)
    }

    private fun openSection(run: AppRun): View {
        run.signIn()
        run.launchHome()
        run.openSection(R.id.formsFragment)
        return run.screen.requireView()
    }
}
