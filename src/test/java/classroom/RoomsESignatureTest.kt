package classroom

import android.os.Bundle
import androidx.core.os.bundleOf
import com.branelor.bereaind.R
import com.branelor.forms.ui.models.FormItemUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

/** Agreeing to the rooms e-signature disclosure hands the approval back to the form and leaves. */
@RunWith(RobolectricTestRunner::class)
class RoomsESignatureTest {
    @Test
    fun agreeingSendsTheApprovalWithTheQuestionAndForm() = AppRun().use { run ->
        val form = FormItemUI("f1", FormItemUI.Attributes("Field trip", "", null), "", "pending")
        run.signIn()
        run.launch()
        assertTrue(run.settle { run.destination == R.id.homeFragment })
        val navHost = run.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        var approval: Bundle? = null
        navHost.childFragmentManager.setFragmentResultListener("Approved", run.activity) { _, result -> approval = result }
        run.activity.navController.navigate(
            R.id.roomsESignatureDisclosureAgreementFragment,
            bundleOf("questionId" to "q7", "questionPosition" to "2", "formItem" to form),
        )
        assertTrue(run.settle { run.destination == R.id.roomsESignatureDisclosureAgreementFragment })

        navHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.view.View>(R.id.submitButton).performClick()
        assertTrue(run.settle { run.destination == R.id.homeFragment && approval != null })
        assertEquals("q7", approval!!.getString("questionId"))
        assertEquals(form, approval!!.getSerializable("form"))
    }
}
