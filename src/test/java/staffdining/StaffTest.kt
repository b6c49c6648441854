package staffdining

import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.SearchView
import com.branelor.bereaind.R
import com.branelor.media.staff.ui.StaffFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StaffArea
import newsevents.NewsTest.Companion.laidOut
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class StaffTest {
    private fun AppRun.openStaff(): StaffFragment {
        signIn()
        server.staff.add("org1", StaffArea.Member("s1", "Ada", "Byron", "Principal", "Office", "555-0100", null, null))
        server.staff.add("org1", StaffArea.Member("s2", "Alan", "Turing", "Teacher", "Math", null, "https://example.org", null))
        launch()
        assertTrue(settle { destination == R.id.homeFragment })
        openSection(R.id.staffFragment)
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as StaffFragment
    }

    @Test
    fun listsTheDirectoryAndSearchNarrowsIt() = AppRun().use { run ->
        val fragment = run.openStaff()
        assertTrue(run.settle { "Alan Turing" in AppRun.texts(laidOut(fragment.binding.rvStaffList)) })
        assertTrue("Ada Byron" in AppRun.texts(fragment.binding.rvStaffList))

        val search = fragment.binding.toolbar.menu.findItem(R.id.menu_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("math", true)
        assertTrue(run.settle { "Ada Byron" !in AppRun.texts(laidOut(fragment.binding.rvStaffList)) })
        assertEquals(listOf("Alan Turing", "Teacher · Math"), AppRun.texts(fragment.binding.rvStaffList).take(2))
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyText() = AppRun().use { run ->
        val fragment = run.openStaff()
        val search = fragment.binding.toolbar.menu.findItem(R.id.menu_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("nobody", true)
        assertTrue(run.settle { fragment.binding.txtEmptyResults.visibility == android.view.View.VISIBLE })
    }

    @Test
    fun theToolbarsBackArrowLeavesTheDirectory() = AppRun().use { run ->
        val fragment = run.openStaff()
        val toolbar = fragment.binding.toolbar as ViewGroup
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(run.settle { run.destination == R.id.homeFragment })
    }
}
