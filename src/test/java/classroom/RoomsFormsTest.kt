package classroom

import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.branelor.bereaind.R
import com.branelor.forms.ui.models.FormItemUI
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.RoomsFormsArea
import testing.AppRun

/** The rooms forms: the pending tab lists the forms to answer, and answering one sends it. */
@RunWith(RobolectricTestRunner::class)
class RoomsFormsTest {
    private fun seed(run: AppRun) {
        run.server.roomsForms.addForm("parent", RoomsFormsArea.Form("f1", RoomsFormsArea.Attributes("Field trip", "Permission slip", null), "", "pending"))
        run.server.roomsForms.addForm("parent", RoomsFormsArea.Form("f2", RoomsFormsArea.Attributes("Photo release", "", null), "", "completed"))
        run.server.roomsForms.questions["f1"] = listOf(RoomsFormsArea.Question("q1", "Who picks the student up?", true, "text"))
    }

    @Test
    fun pendingTabListsTheFormsToAnswer() = AppRun().use { run ->
        seed(run)
        val screen = ClassInfoTest.open(run, R.id.roomsFormsFragment, "classId", "c1")
        // The tab pages are made when the pager is laid out.
        val pager = screen.findViewById<ViewPager2>(R.id.vpRoomsPager)
        assertTrue(run.settle {
            val list = laidOut(pager).findViewById<RecyclerView>(R.id.rvPendingForms)
            list != null && "Field trip" in AppRun.texts(laidOut(list)) && "Photo release" !in AppRun.texts(list)
        })
    }

    @Test
    fun answeringAFormSendsTheAnswersAndClosesIt() = AppRun().use { run ->
        seed(run)
        val form = FormItemUI("f1", FormItemUI.Attributes("Field trip", "Permission slip", null), "", "pending")
        run.signIn()
        run.launch()
        assertTrue(run.settle { run.destination == R.id.homeFragment })
        run.activity.navController.navigate(R.id.roomsFormDetailsFragment, bundleOf("form" to form))
        assertTrue(run.settle { run.destination == R.id.roomsFormDetailsFragment })
        val screen = run.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()

        // A required question left empty keeps the form open.
        screen.findViewById<android.view.View>(R.id.btnSubmitForm).performClick()
        run.idle()
        assertEquals(null, run.server.roomsForms.responses["parent/f1"])

        assertTrue(run.settle { laidOut(screen.findViewById(R.id.rvFormQuestions)).findViewById<EditText>(R.id.etFormQuestionAnswer) != null })
        screen.findViewById<EditText>(R.id.etFormQuestionAnswer).setText("Grandma")
        screen.findViewById<android.view.View>(R.id.btnSubmitForm).performClick()
        assertTrue(run.settle { run.destination == R.id.homeFragment })
        assertEquals("Grandma", run.server.roomsForms.responses["parent/f1"]!!.single().answer)
        assertEquals("completed", run.server.roomsForms.forms["parent"]!!.first { it.id == "f1" }.responseStatus)
    }
}
