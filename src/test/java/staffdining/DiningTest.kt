/*
 * Robolectric tests of the dining screen. openDining launches home, switches to the dining section
 * and casts the current screen to DiningFragment, whose binding the tests read. Menus seeded for
 * org1 decide the meals shown. The first day's meals appear first, and tapping another day row
 * swaps them, hiding any meal that day lacks.
 */
package staffdining

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.branelor.bereaind.R
import com.branelor.media.dining.ui.DiningFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.DiningArea
import newsevents.NewsTest.Companion.laidOut
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class DiningTest {
    private fun AppRun.openDining(): DiningFragment {
        launchHome()
        openSection(R.id.diningFragment)
        return screen as DiningFragment
    }

    @Test
    fun showsTheFirstDaysMealsAndAnotherDayWhenPicked() = AppRun().use { run ->
        run.signIn()
        // Menu arguments as the assertions read them: id, date, breakfast, lunch, dinner. A null
        // means no such meal that day.
        run.server.dining.add("org1", DiningArea.Menu("m1", "2026-12-16", "Oatmeal", "Pasta", null))
        run.server.dining.add("org1", DiningArea.Menu("m2", "2026-12-17", null, "Soup", "Rice"))
        val fragment = run.openDining()
        val binding = fragment.binding!!
        assertTrue(run.settle { binding.lunch.text.toString() == "Pasta" })
        assertEquals("Oatmeal", binding.breakfast.text.toString())
        // No dinner that day: its label and text are hidden.
        assertEquals(View.GONE, binding.dinnerLabel.visibility)

        val days = binding.recyclerView as androidx.recyclerview.widget.RecyclerView
        assertTrue(run.settle { laidOut(days).childCount == 2 })
        // The second day row is the 2026-12-17 menu, with Soup for lunch and no breakfast.
        days.getChildAt(1).performClick()
        assertTrue(run.settle { binding.lunch.text.toString() == "Soup" })
        assertEquals("Rice", binding.dinner.text.toString())
        assertEquals(View.GONE, binding.breakfastLabel.visibility)
    }

    @Test
    fun theToolbarsBackArrowLeavesDining() = AppRun().use { run ->
        run.signIn()
        // The back arrow is found below as the toolbar's first ImageButton child.
        val toolbar = run.openDining().binding!!.toolbar as ViewGroup
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(run.settle { run.destination == R.id.homeFragment })
    }

    @Test
    fun noMenusShowsTheEmptyText() = AppRun().use { run ->
        run.signIn()
        val fragment = run.openDining()
        // With no menus seeded, the empty text must become visible.
        assertTrue(run.settle { fragment.binding!!.noPosts.visibility == View.VISIBLE })
    }
}
