/*
 * These tests drive the push-notification section picker against the stub server. openPicker signs
 * in, seeds one school with two sections and the signed-in user's subscriptions, launches home and
 * opens the picker sheet from the menu. Each test then checks which rows are checked, taps rows
 * and Save, and reads the server's stored subscriptions and request log. One test clears the
 * server's sections so the save fails, then checks that the sheet stays open and Save becomes
 * usable again.
 */
package app.main.ui

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.branelor.bereaind.R
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun
import testing.AppRun.Companion.find

@RunWith(RobolectricTestRunner::class)
class PushSectionLoaderTest {
    /** Signs in, seeds one school with two sections (General the default), opens the picker from the menu. */
    private fun AppRun.openPicker(subscribed: Set<Long> = emptySet()): SelectionBottomSheetDialog {
        signIn()
        server.notificationSections.apply {
            addSchool(1, "Berea High")
            addSection(1, 11, "Athletics")
            addSection(1, 12, "General", isDefault = true)
            // Subscriptions are keyed by the user id "parent". The set is copied into a mutable
            // one so the server can add and remove section ids as saves arrive.
            subscriptions["parent"] = subscribed.toMutableSet()
        }
        launchHome()
        tapMenu(activity.getString(R.string.main_menu_push_sections))
        lateinit var sheet: SelectionBottomSheetDialog
        assertTrue(settle {
            // single() fails the test unless exactly one picker sheet is attached. The condition
            // only holds once the sheet's view exists, so its rows can be searched.
            sheet = activity.supportFragmentManager.fragments.filterIsInstance<SelectionBottomSheetDialog>().single()
            sheet.view != null
        })
        return sheet
    }

    /**
     * Finds the row whose TextView text matches exactly inside the sheet's list. The !! makes a
     * missing row fail the test at once.
     */
    private fun SelectionBottomSheetDialog.row(text: String): View =
        find(binding.rvList) { it is TextView && it.text.toString() == text }!!

    private fun AppRun.screenTexts() = AppRun.texts(activity.window.decorView)

    @Test
    fun savingSubscribesTheNewSectionsAndUnsubscribesTheUnchecked() = AppRun().use { run ->
        val sheet = run.openPicker(subscribed = setOf(11))
        // The expected order is the title, the clear action, the school header, the sections in
        // the order they were added, and the footer's Save.
        assertEquals(
            listOf("Get push notifications for", "Clear all", "Berea High", "Athletics", "General", "Save"),
            AppRun.texts(sheet.binding.root),
        )
        assertTrue((sheet.row("Athletics") as Checkable).isChecked)
        // Athletics (11) starts checked and General (12) unchecked. These two taps flip both, so
        // Save must leave exactly {12} and unsubscribe 11.
        sheet.row("Athletics").performClick()
        sheet.row("General").performClick()
        sheet.footerBinding!!.acceptButton.performClick()
        assertTrue(run.settle { sheet.dialog == null && "You are now subscribed to notifications." in run.screenTexts() })
        assertEquals(setOf(12L), run.server.notificationSections.subscriptions["parent"])
        // Besides the final state, the server must have logged the unsubscribe call for section
        // 11.
        assertTrue("DELETE /groups/11/subscription" in run.server.requests)
    }

    @Test
    fun withNoSubscriptionTheDefaultSectionIsCheckedAndSaved() = AppRun().use { run ->
        val sheet = run.openPicker()
        // With no stored subscription, the section seeded with isDefault (12) comes up checked,
        // and only that one.
        assertTrue((sheet.row("General") as Checkable).isChecked)
        assertFalse((sheet.row("Athletics") as Checkable).isChecked)
        sheet.footerBinding!!.acceptButton.performClick()
        assertTrue(run.settle { sheet.dialog == null })
        assertEquals(setOf(12L), run.server.notificationSections.subscriptions["parent"])
    }

    @Test
    fun aFailedSaveKeepsTheSheetOpenWithSaveAgain() = AppRun().use { run ->
        val sheet = run.openPicker()
        // The platform no longer has the section: its subscription call fails.
        run.server.notificationSections.sections.clear()
        val accept = sheet.footerBinding!!.acceptButton
        accept.performClick()
        // Save is disabled straight after the tap, while the request is in flight. The next check
        // requires it to come back enabled after the failure.
        assertFalse(accept.isEnabled)
        assertTrue(run.settle { accept.isEnabled })
        // The error shows on the sheet.
        assertTrue(run.settle { "Something went wrong. Please try again." in AppRun.texts(sheet.dialog!!.window!!.decorView) })
        // After the failure the button shows "Save" again, rather than a busy state.
        assertEquals("Save", accept.text.toString())
        assertTrue(sheet.isAdded)
    }
}
