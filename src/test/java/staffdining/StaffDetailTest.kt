/*
 * Robolectric test of a staff member's detail sheet, opened from the directory seeded by
 * StaffTest.openStaff. It checks the sheet's leading texts and its only button. The first tap
 * requests CALL_PHONE, a cancelled result keeps the sheet open, and a tap after the grant starts a
 * call.
 */
package staffdining

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import staffdining.StaffTest.Companion.openStaff
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class StaffDetailTest {
    @Test
    fun aRowOpensTheMembersSheetAndCallingAsksForThePhonePermission() = AppRun().use { run ->
        val list = run.openStaff().binding.rvStaffList
        assertTrue(run.settle { "Ada Byron" in AppRun.texts(laidOut(list)) })
        (0 until list.childCount).map(list::getChildAt).first { "Ada Byron" in AppRun.texts(it) }.performClick()
        // The row is found by its texts rather than by its position in the list.
        assertTrue(run.settle { run.destination == R.id.staffDetailBottomSheet })
        val sheet = run.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<StaffDetailBottomSheet>().single()
        assertTrue(run.settle { sheet.view != null && "Principal" in AppRun.texts(sheet.requireView()) })
        // take(5) checks only the leading texts: first name, last name, title, department, phone.
        assertEquals(
            listOf("Ada", "Byron", "Principal", "Office", "555-0100"),
            AppRun.texts(sheet.requireView()).take(5),
        )
        // Without a website only the call button is offered.
        val buttons = sheet.requireView().findViewById<RecyclerView>(R.id.rvStaffButtons)
        assertTrue(run.settle { buttons.childCount == 1 })
        buttons.getChildAt(0).performClick()
        // Robolectric records the request, and it must ask for CALL_PHONE alone.
        assertTrue(run.settle { shadowOf(run.activity).lastRequestedPermission?.requestedPermissions?.toList() == listOf(Manifest.permission.CALL_PHONE) })
        // A request cut short comes back without results; the sheet stays open.
        shadowOf(run.activity).receiveResult(shadowOf(run.activity).nextStartedActivity, Activity.RESULT_CANCELED, null)
        run.idle()
        assertEquals(R.id.staffDetailBottomSheet, run.destination)
        // With the permission granted, the button calls.
        shadowOf(run.activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        buttons.getChildAt(0).performClick()
        run.idle()
        // The call intent is ACTION_CALL with a tel: URI of the seeded number.
        assertEquals(Intent.ACTION_CALL to Uri.parse("tel:555-0100"), shadowOf(run.activity).nextStartedActivity.let { it.action to it.data })
    }
}
