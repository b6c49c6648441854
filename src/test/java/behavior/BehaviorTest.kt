package behavior

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import classroom.Classrooms
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.launchdarkly.sdk.android.t_2
import feeds.HomeFeedTest
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sections.CurrentSelection
import stubserver.BehaviorArea
import stubserver.StudentNotesArea
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class BehaviorTest {
    /** Makes [studentId] the ward the signed-in parent looks at, as picking a ward does. */
    private fun selectWard(studentId: String) {
        RuntimeEnvironment.getApplication()
            .getSharedPreferences(AppRun.SESSION_PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(CurrentSelection.WARD_ID, studentId).commit()
    }

    /** Signs in and opens the behaviour section of the student's class. */
    private fun AppRun.openBehavior(): View {
        Classrooms.seedClass(this)
        Classrooms.openSection(this, "Behavior", R.id.behaviorFragment)
        return activity.findViewById(R.id.pagerContainer)
    }

    @Test
    fun overviewShowsThePointsAndWhichRewardsTheyCover() = AppRun().use { run ->
        run.server.behavior.incentives += BehaviorArea.Incentive("i1", "Homework pass", "INCENTIVE_REWARD", 10, "pass")
        run.server.behavior.incentives += BehaviorArea.Incentive("i2", "Field trip", "INCENTIVE_REWARD", 50, "trip")
        run.server.behavior.incentives += BehaviorArea.Incentive("i3", "Helping", "INCENTIVE_POSITIVE", 5, "help")
        run.server.behavior.students["st1"] = BehaviorArea.Student("st1", "Sam", "Lee", "5").apply {
            entries += BehaviorArea.Entry("e1", "INCENTIVE_POSITIVE", 15, "Helping", "2026-12-15T10:00:00Z")
        }
        selectWard("st1")
        val pager = run.openBehavior()
        assertTrue(run.settle { "Sam Lee" in AppRun.texts(laidOut(pager)) })
        assertTrue("15" in AppRun.texts(pager))
        // Only rewards are listed: 15 points cover the pass, not the trip.
        val rewards = pager.findViewById<RecyclerView>(R.id.rvRewards)
        assertTrue(run.settle { HomeFeedTest.rows(rewards) == 2 })
        val adapter = rewards.adapter as behavior.ui.RedeemableRewardAdapter
        assertEquals(listOf("Homework pass" to true, "Field trip" to false), adapter.currentList.map { it.name to it.selected })
    }

    @Test
    fun theNotesTabShowsWhenItsFlagIsOn() = AppRun().use { run ->
        run.server.behavior.students["st1"] = BehaviorArea.Student("st1", "Sam", "Lee", "5")
        run.server.studentNotes.notes["parent"] = mutableListOf(StudentNotesArea.Note("n1", "Ms Lee", "A great week"))
        selectWard("st1")
        t_2.flags[behavior.ui.BehaviorFeatureFlags.NOTES_FLAG] = true
        try {
            val pager = run.openBehavior()
            val screen = Classrooms.screen(run)
            val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
            assertEquals(listOf("Overview", "Notes", "Activity log"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
            // The toolbar names the student and the grade.
            val toolbar = screen.findViewById<MaterialToolbar>(R.id.toolbar)
            assertTrue(run.settle { toolbar.title == "Sam Lee" && toolbar.subtitle == "5" })

            Classrooms.tap(run, "Notes")
            // Robolectric runs no smooth scroll: the page the tab asked for is shown at once.
            (pager as ViewPager2).let { it.setCurrentItem(it.currentItem, false) }
            assertTrue(run.settle { laidOut(pager).findViewById<RecyclerView>(R.id.rvStudentPbisNotes)?.let { "A great week" in AppRun.texts(laidOut(it)) } == true })
        } finally {
            t_2.flags.clear()
        }
    }

    @Test
    fun anUnknownStudentShowsTheNoDataView() = AppRun().use { run ->
        selectWard("nobody")
        val pager = run.openBehavior()
        assertTrue(run.settle { laidOut(pager).findViewById<View>(R.id.clNoData)?.visibility == View.VISIBLE })
    }
}
