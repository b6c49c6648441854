/*
 * Robolectric tests of the notification settings pages reached from settings: time zone,
 * announcement push and SMS, and push notification groups. open signs in, seeds a profile for
 * "parent", opens settings and its notifications card, and checks the destination before
 * optionally tapping one more card. Each test drives the screen and then checks both the stub
 * server's stored state and what is shown. sendCode, verify and smsDialog all work on the single
 * SMSNotificationFragment among the nav host's child fragments, which navHost returns.
 */
package settings

import android.app.NotificationManager
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.branelor.bereaind.R
import com.branelor.core.ui.PermissionDialog
import com.branelor.media.settings.ui.SMSNotificationFragment
import com.branelor.selectionbottomdialog.BottomSheetTextDialog
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.SettingsArea
import testing.AppRun
import testing.AppRun.Companion.find

/** Notification settings, reached from settings: the time zone and the announcement channels. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {
    /** Signs in, opens settings, then its notifications card and, if given, the card [cardId] there. */
    private fun open(run: AppRun, cardId: Int? = null) {
        run.signIn()
        // Seeds the profile for the signed-in username "parent", the same key every server check
        // below reads.
        run.server.settings.users["parent"] = SettingsArea.User("Pat Parent", null, "Berea Elementary")
        run.launchHome()
        run.openSettings()
        tap(run, R.id.cvNotifications)
        assertTrue(run.settle { run.destination == R.id.notificationsSettingsFragment })
        // With no card id the test stays on the notifications settings page.
        cardId?.let { tap(run, it) }
    }

    private fun tap(run: AppRun, id: Int) {
        // Asserting the view is shown first makes a missing or hidden view fail here, not as a
        // null pointer from the findViewById on the next line.
        assertTrue(run.settle { run.activity.findViewById<View>(id)?.isShown == true })
        run.activity.findViewById<View>(id).performClick()
        run.idle()
    }

    @Test
    fun aChosenTimeZoneIsSavedAndShown() = AppRun().use { run ->
        open(run, R.id.cv_timezone)
        assertTrue(run.settle { run.destination == R.id.timezoneListFragment })
        // With submit false, setQuery only sets the text. The list is expected to narrow to a row
        // reading Asia/Tokyo.
        run.activity.findViewById<SearchView>(R.id.til_search).setQuery("Tokyo", false)
        val list = run.activity.findViewById<View>(R.id.rv_list)
        lateinit var row: View
        // The check returns true only after find has returned the row; a missing row makes !!
        // throw inside the check instead of returning false.
        assertTrue(run.settle {
            row = find(laidOut(list)) { it is TextView && it.text.toString() == "Asia/Tokyo" }!!
            true
        })
        row.performClick()
        tap(run, R.id.done_button)
        // The server must hold the choice before the page's time zone text is compared with it.
        assertTrue(run.settle { run.server.settings.notifications["parent"]?.timeZone == "Asia/Tokyo" })
        assertTrue(run.settle {
            run.destination == R.id.notificationsSettingsFragment &&
                run.activity.findViewById<TextView>(R.id.tv_timezone)?.text.toString() == "Asia/Tokyo"
        })
    }

    @Test
    fun thePushSwitchShowsAndChangesThePlatformsSetting() = AppRun().use { run ->
        open(run, R.id.cv_announcements)
        assertTrue(run.settle { run.destination == R.id.announcementsNotificationsFragment })
        val push = run.activity.findViewById<CompoundButton>(R.id.switch_announcements)
        // The switch starts checked; one click must store announcements=false and leave the switch
        // unchecked.
        assertTrue(run.settle { push.isChecked })
        push.performClick()
        assertTrue(run.settle { run.server.settings.notifications["parent"]?.announcements == false })
        assertTrue(run.settle { !push.isChecked })
    }

    @Test
    fun smsSendsACodeAndOnlyTheRightCodeTurnsSmsOn() = AppRun().use { run ->
        open(run, R.id.cv_announcements)
        sendCode(run)
        val (number, code) = run.server.settings.sentCodes.getValue("parent")
        assertEquals("+15551234567", number)
        // This picks a code sure to differ from the one sent: if the sent code is 111111 it
        // submits 222222, otherwise 111111.
        verify(run, if (code == "111111") "222222" else "111111")
        assertTrue(run.settle { "The code is not correct. Try again." in AppRun.texts(run.activity.window.decorView) })
        // The wrong code leaves a server record with smsEnabled false, not a missing record.
        assertEquals(false, run.server.settings.notifications["parent"]?.smsEnabled)
        sendCode(run)
        // The second attempt verifies with exactly the code the server stored for the new send.
        verify(run, run.server.settings.sentCodes.getValue("parent").second)
        assertTrue(run.settle { run.server.settings.notifications["parent"]?.smsEnabled == true })
        assertTrue(run.settle { run.activity.findViewById<CompoundButton>(R.id.switch_sms_notifications).run { isShown && isChecked } })
        // The switch's listener sees the verified state: no dialog opens again (closing it would turn SMS off).
        assertFalse(run.settle(20) { run.activity.navHost().any { it is SMSNotificationFragment } })
    }

    @Test
    fun savingNoGroupsAsksFirstThenUnsubscribes() = AppRun().use { run ->
        run.server.notificationSections.apply {
            // One school with section 11, to which parent is already subscribed; unticking it
            // leaves nothing selected.
            addSchool(1, "Berea High")
            addSection(1, 11, "Athletics")
            subscriptions["parent"] = mutableSetOf(11L)
        }
        open(run, R.id.cv_push_notification_groups)
        lateinit var sheet: SelectionBottomSheetDialog
        // single fails unless exactly one selection sheet is open, and the sheet is used only once
        // its view exists.
        assertTrue(run.settle { sheet = run.activity.navHost().filterIsInstance<SelectionBottomSheetDialog>().single(); sheet.view != null })
        find(sheet.binding.rvList) { it is TextView && it.text.toString() == "Athletics" }!!.performClick()
        // Accepting with the only section unticked must open a confirmation instead of saving.
        sheet.footerBinding!!.acceptButton.performClick()
        lateinit var confirm: BottomSheetTextDialog
        assertTrue(run.settle { confirm = sheet.childFragmentManager.fragments.single() as BottomSheetTextDialog; confirm.view != null })
        assertEquals("Save with nothing selected?", confirm.titleTV.text.toString())
        // Until the confirmation is accepted the server still holds {11}.
        assertEquals(setOf(11L), run.server.notificationSections.subscriptions["parent"])
        confirm.acceptButton.performClick()
        // A null or an empty set both count as unsubscribed.
        assertTrue(run.settle { run.server.notificationSections.subscriptions["parent"].isNullOrEmpty() })
    }

    @Test
    fun aGroupPickedWhenTheDeviceIsForgottenIsSubscribedOnceItIsRegisteredAgain() = AppRun().use { run ->
        run.server.notificationSections.apply {
            addSchool(1, "Berea High")
            addSection(1, 11, "Athletics")
            devicesChecked = true // and no device of the parent's is registered
        }
        open(run, R.id.cv_push_notification_groups)
        lateinit var sheet: SelectionBottomSheetDialog
        assertTrue(run.settle { sheet = run.activity.navHost().filterIsInstance<SelectionBottomSheetDialog>().single(); sheet.view != null })
        find(sheet.binding.rvList) { it is TextView && it.text.toString() == "Athletics" }!!.performClick()
        sheet.footerBinding!!.acceptButton.performClick()
        // Both conditions are checked together: a device is registered for parent and the
        // subscription is exactly {11}.
        assertTrue(run.settle { "parent" in run.server.settings.devices && run.server.notificationSections.subscriptions["parent"] == setOf(11L) })
    }

    @Test
    fun withNotificationsOffTheGroupsCardAsksToAllowThemInTheSystemSettings() = AppRun().use { run ->
        // A group to pick keeps the card shown once the groups have loaded.
        run.server.notificationSections.apply {
            addSchool(1, "Berea High")
            addSection(1, 11, "Athletics")
        }
        open(run)
        // Notifications are disabled only after open has loaded the page, so the tap on the groups
        // card is what meets the disabled state.
        shadowOf(run.activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        tap(run, R.id.cv_push_notification_groups)
        lateinit var dialog: PermissionDialog
        assertTrue(run.settle { dialog = run.activity.navHost().filterIsInstance<PermissionDialog>().single(); dialog.view != null })
        val message = "Receive important updates from your school as soon as they are posted."
        // The dialog's texts in order are title, message, allow button and dismiss button.
        assertEquals(listOf("Never miss an update", message, "Allow notifications", "Not now"), AppRun.texts(dialog.requireView()))
        find(dialog.requireView()) { it is TextView && it.text.toString() == "Allow notifications" }!!.performClick()
        run.idle()
        // Every started intent is drained, so the settings intent is found wherever it falls among
        // them.
        val started = generateSequence { shadowOf(run.activity).nextStartedActivity }.toList()
        assertTrue(started.any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS })
        // After the allow button leads to system settings, the permission dialog must be gone.
        assertTrue(run.activity.navHost().none { it is PermissionDialog })
    }

    /** Taps the SMS prompt, picks the first country, types a number and asks for a code. */
    private fun sendCode(run: AppRun) {
        // The prompt ignores a tap within a second of the last one (or of the clock's start).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        tap(run, R.id.tv_enable_sms_notifications)
        val dialog = smsDialog(run)
        // The first country entry together with 5551234567 must reach the server as +15551234567,
        // which the SMS test asserts.
        dialog.findViewById<android.widget.Spinner>(R.id.spinner_countries).setSelection(0)
        run.idle()
        dialog.findViewById<TextView>(R.id.et_phone_number).text = "5551234567"
        // A second send waits for its own code, not the one the first left.
        run.server.settings.sentCodes.remove("parent")
        dialog.findViewById<View>(R.id.btn_done).performClick()
        // A fresh entry for parent shows that this send, not the earlier one, reached the server.
        assertTrue(run.settle { run.server.settings.sentCodes["parent"] != null })
    }

    private fun verify(run: AppRun, code: String) {
        val dialog = smsDialog(run)
        // The code is typed straight into the OTP view. Afterwards the SMS fragment must be closed
        // whether the code was right or wrong.
        dialog.findViewById<TextView>(R.id.otp_view).text = code
        dialog.findViewById<View>(R.id.btn_verify).performClick()
        assertTrue(run.settle { run.activity.navHost().none { it is SMSNotificationFragment } })
    }

    private fun smsDialog(run: AppRun): View {
        lateinit var view: View
        // The assignment happens inside the check because single throws unless exactly one SMS
        // fragment is present.
        assertTrue(run.settle { view = (run.activity.navHost().single { it is SMSNotificationFragment }).requireView(); true })
        return view
    }

    /**
     * These are the nav host's child fragments: the current destination and any dialog opened
     * through navigation.
     */
    private fun com.branelor.app.main.activity.MainActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
}
