/*
 * Exercises the main screen's menu through AppRun. Sections seeded on the stub server for org1 are
 * opened through openSection and checked for their toolbar title, filter item and categories. A
 * drawn menu is sampled pixel by pixel for section icons, and the athletics filter sheet narrows
 * its school list. Settings leads to logout, and an activity result is fed straight into the
 * activity. Every test starts with the shared start helper, so signIn always runs before
 * launchHome.
 */
package mainscreen

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import newsevents.NewsTest
import com.branelor.bereaind.R
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.news.ui.NewsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.AppRun

/** The main screen's menu: the school's sections, settings and log out, and an activity's result. */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    private fun AppRun.start() {
        signIn()
        launchHome()
    }

    @Test
    fun aSectionFromTheMenuOpensItsScreenWithItsUpdate() = AppRun().use { run ->
        run.server.sections.add("org1", "NEWS", "School news", listOf("sports", "arts"))
        run.server.sections.add("org1", "EVENTS", "What's on", listOf("concerts"))
        run.start()
        run.openSection(R.id.newsFragment)
        val news = run.screen as NewsFragment
        val newsToolbar = news.requireView().findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar)
        assertTrue(run.settle { newsToolbar.title == "School news" })
        assertTrue(newsToolbar.menu.findItem(R.id.news_menu_filter).isVisible)
        // The categories passed to sections.add reach the view model in the order they were given.
        assertEquals(listOf("sports", "arts"), news.newsViewModel.categories.value!!.map { it.name })

        // The menu stays above the section's screen; the next section replaces it over home.
        run.openSection(R.id.eventsFragment)
        val events = run.screen as EventsFragment
        val eventsToolbar = events.requireView().findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar)
        assertTrue(run.settle { eventsToolbar.title == "What's on" })
        assertTrue(eventsToolbar.menu.findItem(R.id.events_filter).isVisible)
        // eventList is compared with the category list given to sections.add for the EVENTS
        // section.
        assertEquals(listOf("concerts"), events.eventsViewModel.eventList.value)
        run.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(run.settle { run.destination == R.id.homeFragment })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSectionRowShowsItsFeaturesIcon() = AppRun().use { run ->
        run.server.sections.add("org1", "NEWS", "School news", icon = "news")
        // An icon name with no matching feature gives a row without an icon, so the check below
        // expects zero dark pixels.
        run.server.sections.add("org1", "EVENTS", "What's on", icon = "no such feature")
        run.start()
        run.tapText(run.activity.getString(R.string.main_menu))
        // The menu's rows drawn (Compose lays them out as it draws), then the dark pixels where a
        // row's icon stands, before its text's padding begins.
        val screen = run.activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // strip is 14dp converted to pixels: at density 1.0 that is 14 columns, at 2.0 it is 28.
        val strip = (14 * run.activity.resources.displayMetrics.density).toInt()
        fun iconPixels(title: String): Int {
            val row = run.semanticsNodes().first { title in AppRun.texts(it) }.boundsInWindow
            // The check walks every pixel row inside the row's window bounds. In the leftmost
            // strip columns it counts pixels whose red channel is under 100, so a row without an
            // icon yields 0.
            return (row.top.toInt() until row.bottom.toInt()).sumOf { y ->
                (row.left.toInt() until row.left.toInt() + strip).count { x -> Color.red(bitmap.getPixel(x, y)) < 100 }
            }
        }
        assertTrue(iconPixels("School news") > 0)
        assertEquals(0, iconPixels("What's on"))
    }

    @Test
    fun athleticsListsTheSchoolsAndItsFilterKeepsTheCheckedOnes() = AppRun().use { run ->
        run.server.notificationSections.addSchool(1, "Berea High")
        run.server.notificationSections.addSchool(2, "Berea Middle")
        run.start()
        run.openSection(R.id.athleticsFragment)
        val schools = run.activity.findViewById<TextView>(R.id.tv_athletics_schools)
        assertTrue(run.settle { schools.text.toString() == "Berea High\nBerea Middle" })
        AppRun.tapItem(run.activity.findViewById(R.id.toolbar), "Schools")
        var sheet: SelectionBottomSheetDialog? = null
        assertTrue(run.settle { sheet = run.fragments().filterIsInstance<SelectionBottomSheetDialog>().singleOrNull(); sheet?.view != null })
        // laidOut forces a layout pass so the list has created its row views before find searches
        // them.
        AppRun.find(sheet!!.binding.rvList.also { NewsTest.laidOut(it) }) { it is TextView && it.text == "Berea High" }!!.performClick()
        // The row tap unchecks Berea High, and accept applies the one school still checked and
        // closes the sheet.
        sheet!!.footerBinding!!.acceptButton.performClick()
        assertTrue(run.settle { schools.text.toString() == "Berea Middle" && sheet!!.dialog == null })
    }

    @Test
    fun settingsOpenFromTheMenuAndLogOutLandsOnLogin() = AppRun().use { run ->
        run.start()
        run.openSettings()
        assertTrue(run.settle { run.destination == R.id.settingsFragment })
        run.activity.findViewById<View>(R.id.logoutButton).performClick()
        assertTrue(run.settle { run.destination == R.id.loginFragment })
    }

    @Test
    fun anActivityResultWithTheSameSessionStaysWhereItIs() = AppRun().use { run ->
        run.start()
        run.openSection(R.id.staffFragment)
        // A RESULT_OK result with request code 0 and no data is delivered while the session stays
        // unchanged, so the app must not navigate away.
        shadowOf(run.activity).callOnActivityResult(0, Activity.RESULT_OK, null)
        // settle(100) with a condition that never holds runs the app for that whole wait before
        // the destination is read.
        run.settle(100) { false }
        assertEquals(R.id.staffFragment, run.destination)
    }
}
