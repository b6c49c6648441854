/*
 * Checks the home screen's notification prompt against two inputs set before home opens: whether
 * notifications are enabled, through the shadowed NotificationManager, and values in the default
 * shared preferences. With notifications off a turn-on prompt shows, and with them on a
 * personalize prompt shows. A denial count of three, or a chosen kind of notification, keeps the
 * prompts hidden.
 */
package feeds

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.view.View
import com.branelor.bereaind.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class NotificationPromptTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * packageName plus _preferences is the file PreferenceManager's default shared preferences
     * use, so the tests write and read the same values as the app.
     */
    private val settings = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)

    private fun notificationsEnabled(enabled: Boolean) =
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(enabled)

    @Test
    fun withNotificationsOffThePermissionPromptShowsAndNotNowCountsADenial() = AppRun().use { run ->
        notificationsEnabled(false)
        val home = HomeFeedTest.openHome(run)
        val prompt = home.binding!!.permissionPromptView
        assertTrue(run.settle { prompt.visibility == View.VISIBLE })
        assertTrue(app.getString(R.string.turn_on_notifications_title_text) in AppRun.texts(prompt))
        prompt.findViewById<View>(R.id.permission_embedded_accept).performClick()
        val request = shadowOf(run.activity).lastRequestedPermission
        // Accept asks for exactly one permission, POST_NOTIFICATIONS.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        prompt.findViewById<View>(R.id.permission_embedded_cancel).performClick()
        assertEquals(View.GONE, home.binding!!.permissionHolderTop.visibility)
        // Not now raises the denial count from 0 to 1 and stores true under the permission's own
        // name as key.
        assertEquals(1, settings.getInt("notification_permission_denials", 0))
        assertTrue(settings.getBoolean(Manifest.permission.POST_NOTIFICATIONS, false))
    }

    @Test
    fun afterThreeDenialsThePermissionPromptStaysHidden() = AppRun().use { run ->
        notificationsEnabled(false)
        // commit writes at once, so the count of 3 is in place before home reads it.
        settings.edit().putInt("notification_permission_denials", 3).commit()
        val home = HomeFeedTest.openHome(run)
        // settle with a condition that never holds gives the prompt time to appear before its
        // visibility is read.
        run.settle(100) { false }
        assertEquals(View.GONE, home.binding!!.permissionPromptView.visibility)
        assertEquals(View.GONE, home.binding!!.fallbackPermissionPromptView.visibility)
    }

    @Test
    fun withNotificationsOnThePersonalizePromptShowsUntilNotNow() = AppRun().use { run ->
        notificationsEnabled(true)
        val home = HomeFeedTest.openHome(run)
        val prompt = home.binding!!.permissionPromptView
        assertTrue(run.settle { prompt.visibility == View.VISIBLE })
        assertTrue(app.getString(R.string.personalize_notifications_title_text) in AppRun.texts(prompt))
        prompt.findViewById<View>(R.id.permission_embedded_cancel).performClick()
        assertEquals(View.GONE, home.binding!!.permissionHolderTop.visibility)
        // Not now on this prompt records not_now_notifications as true.
        assertTrue(settings.getBoolean("not_now_notifications", false))
    }

    @Test
    fun aChosenKindOfNotificationsLeavesThePromptHidden() = AppRun().use { run ->
        notificationsEnabled(true)
        // notifications_news set to true marks one kind of notification as chosen.
        settings.edit().putBoolean("notifications_news", true).commit()
        val home = HomeFeedTest.openHome(run)
        run.settle(100) { false }
        assertFalse(listOf(home.binding!!.permissionPromptView, home.binding!!.fallbackPermissionPromptView)
            .any { it.visibility == View.VISIBLE })
    }
}
