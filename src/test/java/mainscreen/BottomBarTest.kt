package mainscreen

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import appstart.LaunchData
import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.ClassesArea
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class BottomBarTest {
    /** The texts of the bar item labelled [label]: the label, then its badge count when it has one. */
    private val algebra = ClassesArea.SchoolClass("c1", "Algebra", null, ClassesArea.Settings(false, false, false))

    private fun item(run: AppRun, label: String) = run.semanticsNodes().map { AppRun.texts(it) }.firstOrNull { label in it }

    @Test
    fun theBarShowsEveryTabWithTheUnreadAnnouncementsOnItsBadge() = AppRun().use { run ->
        run.signIn()
        run.server.notificationCenter.addAnnouncement("a1", "Closed Friday", "No school on Friday.")
        run.server.notificationCenter.addAnnouncement("a2", "Bake sale", "Bring a cake.")
        // With school selection on, the start stays home.
        run.server.mainNavigation.features += "school_selection"
        run.launch()
        assertTrue(run.settle { item(run, "Announcements") == listOf("Announcements", "2") })
        assertEquals(listOf("Home"), item(run, "Home"))
        assertEquals(listOf("Classrooms"), item(run, "Classrooms"))
        assertEquals(listOf("Messages"), item(run, "Messages"))
        assertEquals(R.id.homeFragment, run.destination)
    }

    @Test
    fun tappingEachItemOpensItsScreen() = AppRun().use { run ->
        launchWithAClass(run)
        assertTrue(run.settle { item(run, "Messages") != null })
        for ((label, screen) in listOf(
            "Messages" to R.id.messagesNotificationCenterFragment,
            "Announcements" to R.id.announcementNotificationCenterFragment,
            "Home" to R.id.homeFragment,
        )) {
            run.tapTab(label)
            assertTrue(label, run.settle { run.destination == screen })
        }
        // Tab screens sit on home, so going home leaves nothing else on the back stack.
        assertEquals(null, run.activity.navController.previousBackStackEntry)
        // The class list is no tab screen: the bar gives way to it.
        run.tapTab("Classrooms")
        assertTrue(run.settle { run.destination == R.id.changeRoomsClassFragment })
    }

    @Test
    fun backFromATabReturnsHomeWhereTheTabOpensAgain() = AppRun().use { run ->
        launchWithAClass(run)
        run.tapTab("Messages")
        assertTrue(run.settle { run.destination == R.id.messagesNotificationCenterFragment })
        // Back on a notification tab goes to Classrooms, and back from its class list goes home.
        run.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(run.settle { run.destination == R.id.changeRoomsClassFragment })
        run.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(run.settle { run.destination == R.id.homeFragment && selected(run, "Home") })
        run.tapTab("Classrooms")
        assertTrue(run.settle { run.destination == R.id.changeRoomsClassFragment })
    }

    /** Signs in a user with a class; with school selection on, the start leaves the tab as it is. */
    private fun launchWithAClass(run: AppRun) {
        run.signIn()
        run.server.mainNavigation.features += "school_selection"
        run.server.classes.addClass("parent", algebra)
        run.launch()
    }

    private fun selected(run: AppRun, label: String) =
        run.semanticsNodes().first { label in AppRun.texts(it) }.config[SemanticsProperties.Selected]

    @Test
    fun aPushForAChatThreadOpensTheMessagesTabWithTheThread() = AppRun().use { run ->
        run.signIn()
        run.server.mainNavigation.features += "push_navigation"
        run.server.classes.addClass("s9", algebra)
        run.server.login.notificationCenterUsers += "parent"
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(LaunchData.NOTIFICATION_CONTENT, """{"classId":"c1","resourceId":"t42"}""")
            .putExtra(LaunchData.NOTIFICATION_CONTENT_TYPE, "message")
        run.launch(push)
        assertTrue(run.settle { run.destination == R.id.messagesNotificationCenterFragment })
        assertEquals("t42", run.activity.navController.currentBackStackEntry!!.arguments!!.getString("chatThreadId"))
        assertEquals(true, selected(run, "Messages"))
    }

    @Test
    fun aPushForAClassOpensItsClassworkOnceThenTheTabShowsTheList() = AppRun().use { run ->
        launchWithPush(run, "c1")
        assertTrue(run.settle { run.destination == R.id.classworkListFragment })
        assertEquals("c1", run.activity.navController.currentBackStackEntry!!.arguments!!.getString("classId"))
        // As a tap on the class, then its Classwork row: back shows the class, then the list.
        run.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(run.settle { run.destination == R.id.classDetailFragment })
        run.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(run.settle { run.destination == R.id.changeRoomsClassFragment })
        assertFalse(run.settle(20) { run.destination != R.id.changeRoomsClassFragment })
    }

    @Test
    fun aPushForAClassThePlatformCantServeOpensNotTheUsersOnlyClass() = AppRun().use { run ->
        launchWithPush(run, "c404")
        assertTrue(run.settle { run.destination == R.id.changeRoomsClassFragment && "Algebra" in AppRun.texts(run.screen.requireView()) })
    }

    /** Signs in a user whose only class is Algebra and launches the app with a classwork push for [classId]. */
    private fun launchWithPush(run: AppRun, classId: String) {
        run.signIn()
        run.server.mainNavigation.features += "push_navigation"
        run.server.classes.addClass("parent", algebra)
        run.launch(
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra(LaunchData.NOTIFICATION_CONTENT, """{"classId":"$classId"}""")
                .putExtra(LaunchData.NOTIFICATION_CONTENT_TYPE, "classwork"),
        )
    }
}
