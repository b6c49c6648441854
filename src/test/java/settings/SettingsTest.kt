package settings

import com.branelor.bereaind.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.SettingsArea
import testing.AppRun

/** The settings screen and the message notification setting, opened from home. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /** Opens settings from the main screen's menu, then [destinations] beyond it. */
    private fun open(run: AppRun, vararg destinations: Int) {
        run.signIn()
        run.server.settings.users["parent"] = SettingsArea.User("Pat Parent", null, "Berea Elementary")
        run.launch()
        assertTrue(run.settle { run.destination == R.id.homeFragment })
        run.openSettings()
        destinations.forEach { run.activity.navController.navigate(it) }
    }

    private fun screenTexts(run: AppRun) = AppRun.texts(run.activity.window.decorView)

    @Test
    fun settingsShowTheUserAndTheirSchool() = AppRun().use { run ->
        open(run)
        // Without an email the contact line falls back to the username.
        assertTrue(run.settle { screenTexts(run).containsAll(listOf("Pat Parent", "parent", "Berea Elementary", "1")) })
    }

    @Test
    fun termsOfUseOpenFromSettings() = AppRun().use { run ->
        open(run)
        assertTrue(run.settle { run.activity.findViewById<android.view.View>(R.id.cvTermsOfUse) != null })
        run.activity.findViewById<android.view.View>(R.id.cvTermsOfUse).performClick()
        assertTrue(run.settle { run.destination == R.id.termsOfUseFragment })
    }

    @Test
    fun emailForMessagesIsSavedOnThePlatform() = AppRun().use { run ->
        open(run, R.id.messagesNotificationsFragment)
        assertTrue(run.settle { run.destination == R.id.messagesNotificationsFragment })
        run.activity.findViewById<android.view.View>(R.id.switchemailmsgnot).performClick()
        assertTrue(run.settle { "parent" in run.server.settings.messageEmails })
        assertEquals(true, run.activity.findViewById<android.widget.CompoundButton>(R.id.switchemailmsgnot).isChecked)
    }
}
