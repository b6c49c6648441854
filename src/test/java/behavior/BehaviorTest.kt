/*
 * These tests open a class's behaviour section through the classroom helpers and check it against
 * the stub server. They cover the overview's points and the reward list with which rewards the
 * points reach, the activity log's relative times, and the notes tab behind its feature flag. They
 * also cover the no-data view and which child a class was picked for. Paging is driven by tapping
 * tab labels and then forcing the pager to show its current page.
 */
package behavior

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
import stubserver.BehaviorArea
import stubserver.ClassesArea
import stubserver.StudentNotesArea
import testing.AppRun
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class BehaviorTest {
    /** Signs in and opens the behaviour section of Sam Lee's (st1) class, picked in the class list. */
    private fun AppRun.openBehavior(): View {
        // Seeds the class and the child, then opens the Behavior section; the returned view is the
        // pager container.
        Classrooms.seedClass(this)
        Classrooms.openSection(this, "Behavior", R.id.behaviorFragment)
        return activity.findViewById(R.id.pagerContainer)
    }

    @Test
    fun overviewShowsThePointsAndWhichRewardsTheyCoverAndTheLogWhenEachCame() = AppRun().use { run ->
        run.server.behavior.incentives += BehaviorArea.Incentive("i1", "Homework pass", "INCENTIVE_REWARD", 10, "pass")
        run.server.behavior.incentives += BehaviorArea.Incentive("i2", "Field trip", "INCENTIVE_REWARD", 50, "trip")
        run.server.behavior.incentives += BehaviorArea.Incentive("i3", "Helping", "INCENTIVE_POSITIVE", 5, "help")
        run.server.behavior.students["st1"] = BehaviorArea.Student("st1", "Sam", "Lee", "5").apply {
            // A 15-point entry made two hours before now, so the log can show it as "2 hours ago".
            entries += BehaviorArea.Entry("e1", "INCENTIVE_POSITIVE", 15, "Helping", Instant.now().minus(2, ChronoUnit.HOURS).toString())
        }
        val pager = run.openBehavior()
        assertTrue(run.settle { "Sam Lee" in AppRun.texts(laidOut(pager)) })
        assertTrue("15" in AppRun.texts(pager))
        // Only rewards are listed: 15 points cover the pass, not the trip.
        val rewards = pager.findViewById<RecyclerView>(R.id.rvRewards)
        // Only the two INCENTIVE_REWARD incentives are listed.
        assertTrue(run.settle { HomeFeedTest.rows(rewards) == 2 })
        val adapter = rewards.adapter as behavior.ui.RedeemableRewardAdapter
        // selected marks whether the student's points reach the reward's cost. 15 ≥ 10 selects the
        // pass, and 15 < 50 leaves the trip unselected.
        assertEquals(listOf("Homework pass" to true, "Field trip" to false), adapter.currentList.map { it.name to it.selected })

        Classrooms.tap(run, "Activity log")
        (pager as ViewPager2).let { it.setCurrentItem(it.currentItem, false) }
        // The log list can be missing until its page is created. ?.let ... == true treats that as
        // not yet rather than failing.
        assertTrue(run.settle { laidOut(pager).findViewById<RecyclerView>(R.id.rvActivityLog)?.let { "2 hours ago" in AppRun.texts(laidOut(it)) } == true })
    }

    @Test
    fun theNotesTabShowsWhenItsFlagIsOn() = AppRun().use { run ->
        run.server.behavior.students["st1"] = BehaviorArea.Student("st1", "Sam", "Lee", "5")
        // Notes are seeded for two students, so the test can check that only the opened student's
        // notes are shown.
        run.server.studentNotes.notes["st1"] = mutableListOf(StudentNotesArea.Note("n1", "Ms Lee", "A great week"))
        run.server.studentNotes.notes["st2"] = mutableListOf(StudentNotesArea.Note("n2", "Mr Park", "Missed homework"))
        // Turns the notes flag on in the shared flags map. The finally block clears the map so the
        // flag does not leak into other tests.
        t_2.flags[behavior.ui.BehaviorFeatureFlags.NOTES_FLAG] = true
        try {
            val pager = run.openBehavior()
            val screen = Classrooms.screen(run)
            val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
            // With the flag on, Notes sits between Overview and Activity log.
            assertEquals(listOf("Overview", "Notes", "Activity log"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
            // The toolbar names the student and the grade.
            val toolbar = screen.findViewById<MaterialToolbar>(R.id.toolbar)
            assertTrue(run.settle { toolbar.title == "Sam Lee" && toolbar.subtitle == "5" })

            Classrooms.tap(run, "Notes")
            // Robolectric runs no smooth scroll: the page the tab asked for is shown at once.
            (pager as ViewPager2).let { it.setCurrentItem(it.currentItem, false) }
            // The lambda looks the list up again on each call. It gives an empty list while the
            // notes page or list is not yet laid out.
            val notes = { laidOut(pager).findViewById<RecyclerView>(R.id.rvStudentPbisNotes)?.let { AppRun.texts(laidOut(it)) }.orEmpty() }
            // Sam's notes only, not another student's.
            assertTrue(run.settle { "A great week" in notes() })
            assertTrue("Missed homework" !in notes())
        } finally {
            t_2.flags.clear()
        }
    }

    @Test
    fun anUnknownStudentShowsTheNoDataView() = AppRun().use { run ->
        val pager = run.openBehavior()
        // No behaviour student is seeded, so the section must show its no-data view.
        assertTrue(run.settle { laidOut(pager).findViewById<View>(R.id.clNoData)?.visibility == View.VISIBLE })
    }

    @Test
    fun eachClassShowsTheBehaviourOfTheChildItIsPickedFor() = AppRun().use { run ->
        run.server.behavior.students["st1"] = BehaviorArea.Student("st1", "Sam", "Lee", "5")
        run.server.behavior.students["st2"] = BehaviorArea.Student("st2", "Ann", "Lee", "3")
        Classrooms.seedClass(run)
        // A second child (st2) is added to the parent, with a class c2 of its own.
        run.server.classes.students.getValue("parent") += ClassesArea.Student("st2", "Ann Lee")
        run.server.classes.addClass("st2", ClassesArea.SchoolClass("c2", "Biology", null, ClassesArea.Settings(false, true, false)))
        val title = { Classrooms.screen(run).findViewById<MaterialToolbar>(R.id.toolbar).title }
        Classrooms.openSection(run, "Behavior", R.id.behaviorFragment)
        assertTrue(run.settle { title() == "Sam Lee" })
        // Two back presses lead from the section back to the class list.
        repeat(2) { run.activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(run.settle { run.destination == R.id.changeRoomsClassFragment })
        Classrooms.tap(run, "Biology")
        Classrooms.tap(run, "Behavior")
        // Picking the second class must show the second child's behaviour, not the first child's.
        assertTrue(run.settle { run.destination == R.id.behaviorFragment && title() == "Ann Lee" })
    }
}
