/*
 * Checks the forms list screen. Forms seeded on run.server with addForm appear once openForms
 * signs in and opens the section, and the toolbar search narrows the rows. With no forms seeded,
 * the empty text shows.
 */
package forms

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import newsevents.NewsTest.Companion.laidOut
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class FormsListTest {
    @Test
    fun listShowsTheSchoolsFormsAndSearchNarrowsThem() = AppRun().use { run ->
        run.server.forms.addForm("org1", "Field trip permission", dueDate = "2026-12-20")
        run.server.forms.addForm("org1", "Lunch survey", completed = true)
        val screen = openForms(run)
        val list = screen.findViewById<RecyclerView>(R.id.rvFormsList)
        // Newest first; a sent form says so instead of its due date.
        val rows = listOf("Lunch survey", "Sent", "Field trip permission", "Due Dec 20, 2026")
        // Each row contributes its title and then its status line, so two forms give four texts.
        assertTrue(run.settle { AppRun.texts(laidOut(list)) == rows })

        val search = screen.findViewById<MaterialToolbar>(R.id.formsToolbar).menu.findItem(R.id.menu_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("trip", false)
        assertTrue(run.settle { AppRun.texts(laidOut(list)) == rows.drop(2) })
    }

    @Test
    fun noFormsShowsTheEmptyText() = AppRun().use { run ->
        val empty = openForms(run).findViewById<View>(R.id.txt_empty_results)
        // No form was seeded, so the list stays empty and the empty-results text becomes visible.
        assertTrue(run.settle { empty.visibility == View.VISIBLE })
    }

    private fun openForms(run: AppRun): View {
        run.signIn()
        run.launchHome()
        run.openSection(R.id.formsV2Fragment)
        return run.screen.requireView()
    }
}
