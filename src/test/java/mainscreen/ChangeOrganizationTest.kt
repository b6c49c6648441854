/*
 * Drives the change-organization flow through AppRun against the stub server. A shared setup signs
 * in, seeds three school feeds and the followed-school subscriptions, launches home and walks the
 * main menu to the chooser. Each test then picks a school, either from the chooser list or from
 * the schools bottom sheet, and checks which school's title the home toolbar shows. The
 * school_selection feature decides whether a pick switches home at all.
 */
package mainscreen

import android.view.View
import android.widget.TextView
import com.branelor.bereaind.R
import com.branelor.media.home.ui.HomeFragment
import com.branelor.media.organization.ui.SchoolsMenuBottomSheetDialog
import newsevents.NewsTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

/** The main menu's "Change organization": the user's schools, and the schools menu behind "See all schools". */
@RunWith(RobolectricTestRunner::class)
class ChangeOrganizationTest {
    /** Signs in a member of "org1" (Berea High) who follows schools 2 and 3, and opens the change-organization screen. */
    private fun AppRun.openChangeOrganization(schoolSelection: Boolean = true) {
        signIn()
        server.feeds.school("org1", "Berea High")
        // The schools are seeded both as notification sections with numeric ids and as feeds keyed
        // by the same ids written as strings.
        server.notificationSections.addSchool(2, "North Elementary")
        server.notificationSections.addSchool(3, "South Middle")
        server.feeds.school("2", "North Elementary")
        server.feeds.school("3", "South Middle")
        // The subscriptions for parent name the numeric ids 2 and 3, matching the sections added
        // above.
        server.settings.schoolSubscriptions["parent"] = mutableSetOf(2L, 3L)
        // Without this feature the chooser still lists the schools, but a pick leaves home on
        // org1, as the last test checks.
        if (schoolSelection) server.mainNavigation.features += "school_selection"
        launchHome()
        assertTrue(settle { homeTitle() == "Berea High" })
        tapMenu(activity.getString(R.string.change_organization))
        assertTrue(settle { destination == R.id.changeOrganizationFragment })
        // Waiting for the choose-school text makes sure the chooser's content is on screen before
        // a test taps a row by its text.
        assertTrue(settle { semanticsNodes().any { activity.getString(R.string.choose_school) in AppRun.texts(it) } })
    }

    private fun AppRun.homeTitle() = (screen as? HomeFragment)?.binding?.toolbar?.title

    @Test
    fun choosingAnotherOrganizationSwitchesHomeToIt() = AppRun().use { run ->
        run.openChangeOrganization()
        run.tapText("North Elementary")
        assertTrue(run.settle { run.destination == R.id.homeFragment && run.homeTitle() == "North Elementary" })
    }

    @Test
    fun theSchoolsMenusChoiceBecomesTheSchoolHomeShows() = AppRun().use { run ->
        run.openChangeOrganization()
        run.tapText(run.activity.getString(R.string.see_all_schools))
        var sheet: SchoolsMenuBottomSheetDialog? = null
        // The sheet is captured inside settle because it appears asynchronously; a non-null view
        // means it has been created.
        assertTrue(run.settle { sheet = run.fragments().filterIsInstance<SchoolsMenuBottomSheetDialog>().singleOrNull(); sheet?.view != null })
        val list = sheet!!.bottomSheetBinding.schoolElements
        assertTrue(run.settle { NewsTest.laidOut(list).adapter!!.itemCount == 2 })
        (AppRun.find(list) { it is TextView && it.text == "South Middle" }!!.parent as View).performClick()
        // A null dialog means the sheet closed itself after the pick; back then leaves the chooser
        // for home.
        assertTrue(run.settle { sheet!!.dialog == null })
        run.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(run.settle { run.destination == R.id.homeFragment && run.homeTitle() == "South Middle" })
    }

    @Test
    fun withoutSchoolSelectionTheSwitchKeepsTheUsersOwnSchool() = AppRun().use { run ->
        run.openChangeOrganization(schoolSelection = false)
        run.tapText("North Elementary")
        // A settle whose condition is always false runs the app for its full wait, giving a switch
        // time to happen if it were going to.
        run.settle { false }
        assertEquals(R.id.homeFragment, run.destination)
        assertEquals("Berea High", run.homeTitle())
    }
}
