package behavior

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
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
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class BehaviorTest {
    /** Makes [studentId] the ward the signed-in parent looks at, as picking a ward does. */
    private fun selectWard(studentId: String) {
        RuntimeEnvironment.getApplication()
            .getSharedPreferences(AppRun.SESSION_PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(CurrentSelection.WARD_ID, studentId).commit()
    }

    private fun AppRun.openBehavior(): View {
        launch()
        assertTrue(settle { destination == R.id.homeFragment })
        activity.navController.navigate(R.id.behaviorFragment)
        assertTrue(settle { destination == R.id.behaviorFragment })
        return activity.findViewById(R.id.pagerContainer)
    }

    @Test
    fun overviewShowsThePointsAndWhichRewardsTheyCover() = AppRun().use { run ->
        run.signIn()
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
    fun anUnknownStudentShowsTheNoDataView() = AppRun().use { run ->
        run.signIn()
        selectWard("nobody")
        val pager = run.openBehavior()
        assertTrue(run.settle { laidOut(pager).findViewById<View>(R.id.clNoData)?.visibility == View.VISIBLE })
    }
}
