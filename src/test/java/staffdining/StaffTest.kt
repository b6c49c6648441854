/*
 * Robolectric tests of the staff directory. openStaff sits in the companion, so StaffDetailTest
 * reuses it: it signs in, seeds two members for org1 and returns the staff section's screen as
 * StaffFragment. Tests then search from the toolbar menu, filter through a dialog, tap a member's
 * contact button or press back. They check either the laid-out list texts or the intents started.
 */
package staffdining

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.SearchView
import com.branelor.bereaind.R
import com.branelor.media.staff.ui.StaffFragment
import forms.FormDetailsTest.Companion.dialog
import forms.FormDetailsTest.Companion.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StaffArea
import newsevents.NewsTest.Companion.laidOut
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class StaffTest {
    @Test
    fun listsTheDirectoryAndSearchNarrowsIt() = AppRun().use { run ->
        val fragment = run.openStaff()
        assertTrue(run.settle { "Alan Turing" in AppRun.texts(laidOut(fragment.binding.rvStaffList)) })
        assertTrue("Ada Byron" in AppRun.texts(fragment.binding.rvStaffList))

        val search = fragment.binding.toolbar.menu.findItem(R.id.menu_search)
        // The search item is expanded before its SearchView takes a query, and submit=true submits
        // it.
        search.expandActionView()
        (search.actionView as SearchView).setQuery("math", true)
        assertTrue(run.settle { "Ada Byron" !in AppRun.texts(laidOut(fragment.binding.rvStaffList)) })
        // Only the Math member remains; a row's texts are the full name, then title and department
        // joined by " · ".
        assertEquals(listOf("Alan Turing", "Teacher · Math"), AppRun.texts(fragment.binding.rvStaffList).take(2))
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyText() = AppRun().use { run ->
        val fragment = run.openStaff()
        val search = fragment.binding.toolbar.menu.findItem(R.id.menu_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("nobody", true)
        // The message argument prints the screen's texts if the check fails.
        assertTrue(AppRun.texts(fragment.requireView()).toString(), run.settle { fragment.binding.txtEmptyResults.visibility == android.view.View.VISIBLE })
    }

    @Test
    fun theFilterNarrowsTheDirectoryToADepartment() = AppRun().use { run ->
        val fragment = run.openStaff()
        assertTrue(run.settle { "Alan Turing" in AppRun.texts(laidOut(fragment.binding.rvStaffList)) })
        // The filter button and then the department are found by their texts, in the toolbar and
        // in the dialog.
        fragment.binding.toolbar.withText("Filter staff").performClick()
        run.idle()
        run.dialog().withText("Math").performClick()

        assertTrue(run.settle { "Ada Byron" !in AppRun.texts(laidOut(fragment.binding.rvStaffList)) })
        assertEquals(listOf("Alan Turing", "Teacher · Math"), AppRun.texts(fragment.binding.rvStaffList).take(2))
    }

    @Test
    fun aMembersEmailStartsTheMailChooser() = AppRun().use { run ->
        run.server.staff.add("org1", StaffArea.Member("s3", "Grace", "Hopper", "Coach", "Sports", "555-0101", null, null, "grace@example.org"))
        val fragment = run.openStaff()
        assertTrue(run.settle { "Grace Hopper" in AppRun.texts(laidOut(fragment.binding.rvStaffList)) })
        val row = (0 until fragment.binding.rvStaffList.childCount).map(fragment.binding.rvStaffList::getChildAt)
            .first { "Grace Hopper" in AppRun.texts(it) }
        row.findViewById<View>(R.id.b_staff_contact).performClick()

        // peekNextStartedActivity leaves the intent in place for nextStartedActivity to take
        // below.
        val started = run.settle { shadowOf(run.activity).peekNextStartedActivity() != null }
        assertTrue(started)
        val chooser = shadowOf(run.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the mail intent in EXTRA_INTENT: SENDTO with a mailto URI of the
        // member's email.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:grace@example.org", mail.dataString)
    }

    @Test
    fun theToolbarsBackArrowLeavesTheDirectory() = AppRun().use { run ->
        val fragment = run.openStaff()
        val toolbar = fragment.binding.toolbar as ViewGroup
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(run.settle { run.destination == R.id.homeFragment })
    }

    companion object {
        /** Seeds two members and opens the staff directory from the main screen. */
        fun AppRun.openStaff(): StaffFragment {
            signIn()
            // The first member has a phone and no website, the second a website and no phone.
            server.staff.add("org1", StaffArea.Member("s1", "Ada", "Byron", "Principal", "Office", "555-0100", null, null))
            server.staff.add("org1", StaffArea.Member("s2", "Alan", "Turing", "Teacher", "Math", null, "https://example.org", null))
            launchHome()
            openSection(R.id.staffFragment)
            return screen as StaffFragment
        }
    }
}
