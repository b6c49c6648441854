package classroom

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branelor.bereaind.R
import com.launchdarkly.sdk.android.t_2
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertTrue
import stubserver.ClassesArea
import testing.AppRun

/** The classroom tests' steps: a seeded class, and reaching its screens by views from the app's start. */
object Classrooms {
    /** Seeds the parent's student Sam Lee (st1) and his class Algebra (c1). */
    fun seedClass(run: AppRun, materials: Boolean = false, behavior: Boolean = true) {
        run.server.classes.students["parent"] = mutableListOf(ClassesArea.Student("st1", "Sam Lee"))
        run.server.classes.addClass("st1", ClassesArea.SchoolClass("c1", "Algebra", "Room 4", ClassesArea.Settings(materials, behavior, false)))
    }

    /** Turns on the feature flags of the optional class sections named by [keys] (until the run closes). */
    fun switchOn(vararg keys: String) {
        keys.forEach { t_2.flags[it] = true }
    }

    /** The screen the navigation host shows. */
    fun screen(run: AppRun): View = run.screen.requireView()

    /** Taps the view on screen that shows [text] (or the clickable view holding it). */
    fun tap(run: AppRun, text: String) {
        var target: View? = null
        assertTrue("\"$text\" is not on screen", run.settle { target = find(laidOut(screen(run)), text); target != null })
        target!!.performClick()
        run.idle()
    }

    /** The first clickable view under [view] that shows [text] itself or in a text view it holds. */
    private fun find(view: View, text: String, clickable: View? = null): View? {
        val holder = if (view.isClickable) view else clickable
        return when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> holder
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text, holder) }
            else -> null
        }
    }

    /** Signs in, starts the app and opens the Algebra class from the Classrooms tab. */
    fun openClass(run: AppRun) {
        run.signIn()
        run.launchHome()
        run.tapTab("Classrooms")
        tap(run, "Algebra")
        assertTrue(run.settle { run.destination == R.id.classDetailFragment })
    }

    /** Opens the Algebra class's [section] row, which shows [destination]; returns its view. */
    fun openSection(run: AppRun, section: String, destination: Int): View {
        openClass(run)
        tap(run, section)
        assertTrue(run.settle { run.destination == destination })
        return screen(run)
    }
}
