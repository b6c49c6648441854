/*
 * Runs the notification center through its two bottom-bar tabs after open seeds the stub server
 * for the parent user: a chat thread with one message, a center message pointing at that thread,
 * and one announcement. Tests tap items and then read what the server recorded, such as seen
 * messages and read announcements. Some swap in a StreamsArea announcement to check the detail's
 * translation and attachments. laidOut from the news tests comes before list reads so that the
 * rows exist.
 */
package notifications

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.notification.center.ui.messages.MessagesNotificationsFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StreamsArea
import testing.AppRun

/** The notification center, the Messages and Announcements tabs' screen. */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterTest {
    @Test
    fun centerShowsMessagesAndAnnouncementsWithTheUnreadCount() = AppRun().use { run ->
        open(run, "Messages")
        val center = run.screen.requireView()
        // 2 unread counts the one message and the one announcement; the class and student lines
        // come from the className and wards passed to addMessage.
        assertTrue(run.settle { AppRun.texts(laidOut(center)).containsAll(listOf("2 unread", "The bus leaves at 8", "Class: Grade 3", "Students: Sam Lee")) })
        // Tab 1 is Announcements, where the announcement's title shows.
        center.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.performClick()
        assertTrue(run.settle { "Picture day" in AppRun.texts(laidOut(center)) })
    }

    @Test
    fun messageOpensItsThread() = AppRun().use { run ->
        open(run, "Messages")
        // The messages fragment's root view is itself the RecyclerView.
        val messages = run.fragments().filterIsInstance<MessagesNotificationsFragment>().single().requireView() as RecyclerView
        assertTrue(run.settle { laidOut(messages).childCount == 1 })
        messages.getChildAt(0).performClick()
        assertTrue(run.settle { run.fragments().any { it is MessagesThreadFragment && it.view != null } })
        val thread = run.fragments().filterIsInstance<MessagesThreadFragment>().single().requireView()
        assertTrue(run.settle { "Field trip on Friday" in AppRun.texts(laidOut(thread.findViewById(R.id.rv_messages))) })
        // Opening the thread marks m1 as seen on the server for parent.
        assertTrue(run.settle { run.server.notificationCenter.seenMessages["parent"] == setOf("m1") })
    }

    @Test
    fun announcementOpensItsDetailAndIsRead() = AppRun().use { run ->
        open(run, "Announcements")
        val list = run.screen.requireView().findViewById<RecyclerView>(R.id.rv_announcements)
        assertTrue(run.settle { laidOut(list).childCount == 1 })
        list.getChildAt(0).performClick()
        assertTrue(run.settle { run.fragments().any { it is DialogFragment && it.view != null && "Smile on Friday" in AppRun.texts(it.requireView()) } })
        assertTrue(run.settle { run.server.notificationCenter.read["parent"] == setOf("a1") })
        // Reading the announcement drops the count from 2 to 1.
        assertTrue(run.settle { "1 unread" in AppRun.texts(run.screen.requireView()) })
    }

    @Test
    fun announcementDetailTranslates() = AppRun().use { run ->
        open(run, "Announcements")
        // Replacing a1 in the streams area gives its detail a body and a translated body; the
        // middle field is left null.
        run.server.streams.announcements["a1"] = StreamsArea.Announcement("<p>School closes at noon</p>", null, "<p>La escuela cierra al mediodía</p>")
        val list = run.screen.requireView().findViewById<RecyclerView>(R.id.rv_announcements)
        assertTrue(run.settle { laidOut(list).childCount == 1 })
        list.getChildAt(0).performClick()
        val detail = { run.fragments().firstNotNullOfOrNull { (it as? DialogFragment)?.view } }
        // When the view is missing, text.toString gives the string "null", which never matches, so
        // settle keeps waiting.
        val body = { detail()?.findViewById<TextView>(R.id.subtitle)?.text.toString().trim() }
        assertTrue(run.settle { body() == "School closes at noon" })

        // The translate action is run through the toolbar menu, the same way a tap on the item
        // would run it.
        detail()!!.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_translate, 0)
        assertTrue(run.settle { body() == "La escuela cierra al mediodía" })
    }

    @Test
    fun announcementFileOpensInTheViewerWithItsDownload() = AppRun().use { run ->
        open(run, "Announcements")
        // The file's url points at the stub server's files path, so the viewer fetches it from
        // there.
        val file = mapOf("id" to "f1", "url" to "${run.server.url}files/f1", "fileName" to "Menu.pdf", "mimeType" to "application/pdf")
        run.server.streams.announcements["a1"] = StreamsArea.Announcement("Smile on Friday", null, null, listOf(file))
        val list = run.screen.requireView().findViewById<RecyclerView>(R.id.rv_announcements)
        assertTrue(run.settle { laidOut(list).childCount == 1 })
        list.getChildAt(0).performClick()
        var row: View? = null
        // Searches the dialog fragments for the attachments list's first row, laying each dialog
        // out first so the row exists.
        assertTrue(run.settle { row = run.fragments().firstNotNullOfOrNull { (it as? DialogFragment)?.view?.let { view -> laidOut(view) }?.findViewById<RecyclerView>(R.id.attachments)?.getChildAt(0) }; row != null })
        row!!.performClick()
        assertTrue(run.settle { run.destination == R.id.attachmentViewerFragment })
        // The viewer's nav arguments carry download_button_enabled set to true for an announcement
        // file.
        assertTrue(run.activity.navController.currentBackStackEntry!!.arguments!!.getBoolean("download_button_enabled"))
        // The detail dialog is gone once the viewer opens.
        assertTrue(run.fragments().none { it is DialogFragment })
        // Back leads to the announcements, without opening the announcement again.
        run.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(run.settle { run.destination == R.id.announcementNotificationCenterFragment && run.screen.view != null })
        // For a 50-unit wait, no dialog may reappear on the announcements screen.
        assertFalse(run.settle(50) { run.fragments().any { it is DialogFragment } })
    }

    /**
     * Signs in as "parent" with a message (of a chat thread with Ms Lee) and an announcement in the
     * center, starts the app and taps the bottom bar's [tab].
     */
    private fun open(run: AppRun, tab: String) {
        run.signIn()
        // The id returned by addThread links the center message to this thread through
        // conversationId.
        val thread = run.server.chat.addThread("", "parent", "teacher")
        run.server.chat.addMessage(thread, "teacher", "Field trip on Friday")
        run.server.notificationCenter.addMessage("m1", "Bus change", "The bus leaves at 8", conversationId = thread, className = "Grade 3", wards = listOf("Sam" to "Lee"))
        run.server.notificationCenter.addAnnouncement("a1", "Picture day", "Smile on Friday")
        run.launchHome()
        run.tapTab(tab)
        // Each tab lands on its own destination; any tab other than Messages is taken as
        // Announcements.
        assertEquals(if (tab == "Messages") R.id.messagesNotificationCenterFragment else R.id.announcementNotificationCenterFragment, run.destination)
    }
}
