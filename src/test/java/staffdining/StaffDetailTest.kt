package staffdining

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.media.staff.ui.model.StaffMemberUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import staffdetail.StaffDetailBottomSheetArgs
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class StaffDetailTest {
    @Test
    fun sheetShowsTheMemberAndCallingAsksForThePhonePermission() = AppRun().use { run ->
        run.signIn()
        run.launch()
        assertTrue(run.settle { run.destination == R.id.homeFragment })
        val member = StaffMemberUI("s1", "Ada", "Byron", "Principal", "Office", "555-0100", null, null)
        val sheet = StaffDetailBottomSheet().apply { arguments = StaffDetailBottomSheetArgs(member).toBundle() }
        sheet.show(run.activity.supportFragmentManager, "staff")
        assertTrue(run.settle { sheet.view != null && "Principal" in AppRun.texts(sheet.requireView()) })
        assertEquals(
            listOf("Ada", "Byron", "Principal", "Office", "555-0100"),
            AppRun.texts(sheet.requireView()).take(5),
        )
        // Without a website only the call button is offered.
        val buttons = sheet.requireView().findViewById<RecyclerView>(R.id.rvStaffButtons)
        assertTrue(run.settle { buttons.childCount == 1 })
        buttons.getChildAt(0).performClick()
        assertTrue(run.settle { shadowOf(run.activity).lastRequestedPermission?.requestedPermissions?.toList() == listOf(Manifest.permission.CALL_PHONE) })
    }
}
