/*
 * Opens the class info section of the seeded class and checks two cases: with info stored for c1,
 * the teachers appear by name and the toolbar counts them; with none stored, the error panel
 * shows.
 */
package classroom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ClassInfoArea
import testing.AppRun

/** The class info screen shows the class's teachers, as the platform gives them. */
@RunWith(RobolectricTestRunner::class)
class ClassInfoTest {
    @Test
    fun classInfoListsTheTeachersOfTheClass() = AppRun().use { run ->
        Classrooms.seedClass(run)
        run.server.classInfo.classes["c1"] = ClassInfoArea.Info(
            "<p>Algebra I</p>", false,
            listOf(ClassInfoArea.Teacher("Ann", "Lee", null), ClassInfoArea.Teacher("Bo", null, null)),
        )
        val screen = Classrooms.openSection(run, "Class info", R.id.classInfoFragment)
        val list = screen.findViewById<RecyclerView>(R.id.rv_teachers)
        // settle reports whether the condition came true while the app worked, so the asynchronous
        // load can be awaited; the list is laid out before its texts are read.
        assertTrue(run.settle { AppRun.texts(laidOut(list)) == listOf("Ann Lee", "Bo") })
        assertEquals("2 teachers", screen.findViewById<MaterialToolbar>(R.id.toolbar).subtitle)
    }

    @Test
    fun aClassWithoutInfoShowsTheErrorPanel() = AppRun().use { run ->
        Classrooms.seedClass(run)
        // No ClassInfoArea entry is stored for c1 in this test.
        val screen = Classrooms.openSection(run, "Class info", R.id.classInfoFragment)
        assertTrue(run.settle { screen.findViewById<View>(R.id.ll_show_error).visibility == View.VISIBLE })
    }
}
