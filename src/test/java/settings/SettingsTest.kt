/*
 * Robolectric tests of the settings screen and the pages it opens. open signs in and seeds a
 * profile plus two schools, ids 1 and 2, with parent following school 1. It then opens settings
 * and waits for the user's name. choose takes the single selection sheet among run.fragments(),
 * taps the row with the given text and accepts. Most tests check the stub server's record first
 * and then the text on screen.
 */
package settings

import android.view.View
import android.widget.TextView
import com.branelor.bereaind.R
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.SettingsArea
import testing.AppRun
import testing.AppRun.Companion.find

/** The settings screen, opened from the main screen: the user, their choices, and its pages. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /** A user following Berea Elementary, of the platform's two schools; settings on screen. */
    private fun open(run: AppRun) {
        run.signIn()
        run.server.settings.users["parent"] = SettingsArea.User("Pat Parent", null, "Berea Elementary")
        run.server.notificationSections.addSchool(1, "Berea Elementary")
        run.server.notificationSections.addSchool(2, "Berea High")
        // Following school 1 alone is why the screen shows the count "1", and it makes picking
        // school 2 a real change.
        run.server.settings.schoolSubscriptions["parent"] = mutableSetOf(1L)
        run.launchHome()
        run.openSettings()
        // Waiting for the name means the profile has loaded before any test taps a card.
        assertTrue(run.settle { "Pat Parent" in screenTexts(run) })
    }

    private fun screenTexts(run: AppRun) = AppRun.texts(run.activity.window.decorView)

    private fun tap(run: AppRun, id: Int) {
        assertTrue(run.settle { run.activity.findViewById<View>(id)?.isShown == true })
        run.activity.findViewById<View>(id).performClick()
        run.idle()
    }

    /** Taps the row [text] of the sheet on screen, then its accept button. */
    private fun choose(run: AppRun, text: String) {
        lateinit var sheet: SelectionBottomSheetDialog
        assertTrue(run.settle {
            // single fails when no selection sheet or more than one is open.
            sheet = run.fragments().filterIsInstance<SelectionBottomSheetDialog>().single()
            sheet.view != null
        })
        // The !! fails the test when no row's text matches exactly.
        find(sheet.binding.rvList) { it is TextView && it.text.toString() == text }!!.performClick()
        // Accept submits the row just tapped.
        sheet.footerBinding!!.acceptButton.performClick()
        run.idle()
    }

    @Test
    fun settingsShowTheUserAndTheirSchool() = AppRun().use { run ->
        open(run)
        // Without an email the contact line falls back to the username; the user follows one school.
        assertTrue(run.settle { screenTexts(run).containsAll(listOf("Pat Parent", "parent", "Berea Elementary", "1")) })
    }

    @Test
    fun termsOfUseOpenFromSettings() = AppRun().use { run ->
        open(run)
        tap(run, R.id.cvTermsOfUse)
        assertTrue(run.settle { run.destination == R.id.termsOfUseFragment })
    }

    @Test
    fun emailForMessagesIsSavedOnThePlatform() = AppRun().use { run ->
        open(run)
        tap(run, R.id.cvNotifications)
        tap(run, R.id.cv_messages)
        assertTrue(run.settle { run.destination == R.id.messagesNotificationsFragment })
        // The click must add parent to the server's messageEmails.
        run.activity.findViewById<View>(R.id.switchemailmsgnot).performClick()
        assertTrue(run.settle { "parent" in run.server.settings.messageEmails })
        // The screen's first load may answer after the tap; the save's answer sets the switch last.
        assertTrue(run.settle { run.activity.findViewById<android.widget.CompoundButton>(R.id.switchemailmsgnot).isChecked })
    }

    @Test
    fun aConfirmedDefaultLanguageIsSavedAndShown() = AppRun().use { run ->
        run.server.settings.languages += mapOf("en" to "English", "es" to "Spanish")
        open(run)
        tap(run, R.id.cvDefaultLanguage)
        choose(run, "Spanish")
        // The language sheet asks to confirm before saving.
        lateinit var save: View
        assertTrue(run.settle {
            // The confirmation is the single child fragment of the settings fragment, not a
            // nav-host fragment. Its Save button is searched for in the dialog window's decor
            // view.
            val dialog = run.fragments().single { it is SettingsFragment }.childFragmentManager.fragments.single()
            save = find((dialog as androidx.fragment.app.DialogFragment).dialog!!.window!!.decorView) {
                // isShown skips any hidden view that also reads Save.
                it is TextView && it.isShown && it.text.toString() == "Save"
            }!!
            true
        })
        save.performClick()
        assertTrue(run.settle { run.server.settings.languageOf["parent"] == "es" })
        assertTrue(run.settle { run.activity.findViewById<TextView>(R.id.tvDefaultLanguageName).text.toString() == "Spanish" })
    }

    @Test
    fun aChosenDefaultSchoolIsSavedAndShown() = AppRun().use { run ->
        open(run)
        tap(run, R.id.cvDefaultSchool)
        choose(run, "Berea High")
        // The server stores the default school by its name on the user record.
        assertTrue(run.settle { run.server.settings.users.getValue("parent").defaultSchoolName == "Berea High" })
        assertTrue(run.settle { run.activity.findViewById<TextView>(R.id.tvDefaultSchoolName).text.toString() == "Berea High" })
    }

    @Test
    fun myOrganizationsAreTheSchoolsFollowed() = AppRun().use { run ->
        open(run)
        tap(run, R.id.cvMyOrganizations)
        choose(run, "Berea High")
        // The set after choosing is exactly {2}, so the earlier follow of school 1 is not kept.
        assertTrue(run.settle { run.server.settings.schoolSubscriptions["parent"] == setOf(2L) })
    }
}
