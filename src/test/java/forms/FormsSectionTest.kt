package forms

import android.view.View
import com.branelor.bereaind.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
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
        assertEquals(listOf("Enrolment", "Re-enrol for 2027", "Due by Friday", "Start"), AppRun.texts(screen))
    }

    @Test
    fun closedFormKeepsItsButtonHidden() = AppRun().use { run ->
        run.server.forms.setStatus("org1", "Enrolment", "Enrolment has ended", "See you next year", "Start", active = false)
        val screen = openSection(run)
        assertTrue(run.settle { "Enrolment has ended" in AppRun.texts(screen) })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.b_forms_status_message).visibility)
    }

    private fun openSection(run: AppRun): View {
        run.signIn()
        run.launch()
        assertTrue(run.settle { run.destination == R.id.homeFragment })
        run.openSection(R.id.formsFragment)
        return run.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
    }
}
