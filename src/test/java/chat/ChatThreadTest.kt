/*
 * These tests cover a chat thread opened from the chats list against the stub server's chat and
 * file data. openThread seeds the teacher contact, a thread and its messages, and runs a seed
 * callback with the first message's id. It then opens the thread and returns the message list,
 * whose row 0 is the newest message. fileOptions, sheet, submitReport and send build on it for
 * file options, the sheets shown over the thread, reporting and sending. Feature-flag tests set a
 * flag in the shared flags map and clear it in finally.
 */
package chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.thread.ChatFeatureFlags
import com.branelor.bereaind.R
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import com.launchdarkly.sdk.android.t_2
import java.io.File
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FilesArea
import testing.AppRun

/**
 * A chat thread opened from the chats list: its messages, sending, a message's and a file's
 * options and report, a file saved from the thread's info, the user's own photo, retry, the thread
 * kept offline, the seen mark, the unread separator.
 */
@RunWith(RobolectricTestRunner::class)
class ChatThreadTest {
    /**
     * Set by openThread and read afterwards by seed callbacks and tests. Reading it before
     * openThread runs throws.
     */
    private lateinit var threadId: String

    @Test
    fun threadListsItsMessagesTheUsersOwnAsSentTheNewestWithItsTime() = AppRun().use { run ->
        val rows = openThread(run)
        // This is the createdAt of the last stored message, the parent's reply in the default
        // seed.
        val sentAt = run.server.chat.messages.values.last()["createdAt"]
        // Rows newest first (the reversed list shows them bottom-up); only the newest sent one shows its time.
        assertEquals(listOf("Thanks, noted", sentAt, "Ms Lee", "Field trip on Friday"), AppRun.texts(rows))
        assertTrue(rows.getChildAt(1).findViewById<View>(R.id.tv_sender_name) != null)
        // Only the received row has a sender name, and the user's own row has a status view.
        assertTrue(rows.getChildAt(0).findViewById<View>(R.id.tv_status) != null)
    }

    @Test
    fun sentMessageIsStoredAndListed() = AppRun().use { run ->
        val rows = openThread(run)
        val earlierSentAt = run.server.chat.messages.values.last()["createdAt"]
        send(run, "See you there")
        // The stored message's createdBy must name the parent.
        assertTrue(run.settle { run.server.chat.messages.values.any { it["content"] == "See you there" && it["createdBy"].toString().contains("parent") } })
        assertTrue(run.settle { AppRun.texts(laidOut(rows)).first() == "See you there" })
        // Only the newest sent message shows its time.
        assertTrue(run.settle { earlierSentAt !in AppRun.texts(laidOut(rows)) })
    }

    @Test
    fun receivedMessageIsReportedFromItsOptions() = AppRun().use { run ->
        val received = openThread(run).getChildAt(1)
        // A tap on the message shows its options button.
        received.findViewById<View>(R.id.card).performClick()
        val options = received.findViewById<View>(R.id.b_options)
        assertEquals(View.VISIBLE, options.visibility)
        options.performClick()
        // The report action in the options sheet must be visible for a received message.
        val report = sheet(run).findViewById<View>(R.id.btn_report_message)
        assertEquals(View.VISIBLE, report.visibility)
        report.performClick()
        submitReport(run)
    }

    @Test
    fun receivedFileIsReportedFromItsOptions() = AppRun().use { run ->
        fileOptions(run).findViewById<View>(R.id.btn_report_attachment).performClick()
        submitReport(run)
    }

    @Test
    fun theUsersReportOfAFileIsWithdrawnFromItsOptions() = AppRun().use { run ->
        val options = fileOptions(run) { received ->
            run.server.chat.flags["f1"] = received to "parent"
            run.server.chat.messages.getValue(received) += mapOf(
                "isFlagged" to true,
                "flagDetails" to mapOf("messageFlagId" to "f1", "reportedBy" to mapOf("userId" to "parent"), "status" to "MESSAGE_FLAG_STATUS_OPEN"),
            )
        }
        options.findViewById<View>(R.id.btn_remove_flag).performClick()
        lateinit var confirm: View
        // The withdraw confirmation is its own sheet; its button shares the id of the option that
        // opened it.
        assertTrue(run.settle { confirm = run.fragments().filterIsInstance<RemoveMessageFlagBottomSheetDialog>().single().requireView(); true })
        confirm.findViewById<View>(R.id.btn_remove_flag).performClick()
        // Confirming must delete the flag from the server.
        assertTrue(run.settle { run.server.chat.flags.isEmpty() })
    }

    @Test
    fun receivedFileIsSavedFromItsOptionsAndTheThreadSaysSo() = AppRun().use { run ->
        fileOptions(run).findViewById<View>(R.id.btn_download_attachment).performClick()
        // The picker's answer is the target file. The save must write the server's content "menu"
        // into it.
        val saved = File(run.activity.filesDir, "saved.pdf")
        val pick = shadowOf(run.activity).nextStartedActivityForResult
        shadowOf(run.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved)))
        val done = run.activity.getString(R.string.download_successful)
        assertTrue(run.settle { done in AppRun.texts(laidOut(run.screen.requireView())) })
        assertEquals("menu", saved.readText())
    }

    @Test
    fun aFileOfTheThreadIsSavedFromItsInfo() = AppRun().use { run ->
        openThread(run)
        run.server.files.uploads["menu"] = FilesArea.Upload(threadId, "Menu.pdf", "application/pdf", "").apply { content = "menu" }
        // The thread's file list is seeded with the same upload. The info screen's download button
        // then has a file to save.
        run.server.chat.attachments[threadId] = mutableListOf(mapOf("id" to "menu", "fileName" to "Menu.pdf", "mimeType" to "application/pdf", "url" to "${run.server.url}files/attachments/menu"))
        // The toolbar's more item opens the thread info.
        run.screen.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.moreItem, 0)
        assertTrue(run.settle { run.destination == R.id.messagesThreadInfoFragment })
        val files = run.screen.requireView().findViewById<RecyclerView>(R.id.rv_attachments)
        lateinit var download: View
        assertTrue(run.settle { download = AppRun.find(laidOut(files)) { it.id == R.id.attachment_download_button }!!; true })
        download.performClick()
        val saved = File(run.activity.filesDir, "saved.pdf")
        val pick = shadowOf(run.activity).nextStartedActivityForResult
        shadowOf(run.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved)))
        assertTrue(run.settle { saved.exists() && saved.readText() == "menu" })
    }

    @Test
    fun theUsersOwnPhotoTakesItsSpace() = AppRun().use { run ->
        val rows = openThread(run, listOf("parent" to "Our trip")) { own ->
            run.server.chat.messages.getValue(own)["messageAttachments"] =
                listOf(mapOf("id" to "trip", "fileName" to "trip.jpg", "mimeType" to "image/jpeg", "url" to "${run.server.url}files/attachments/trip"))
        }
        val files = rows.getChildAt(0).findViewById<RecyclerView>(R.id.rvAttachments)
        lateinit var photo: View
        assertTrue(run.settle { photo = AppRun.find(laidOut(files)) { it.id == R.id.iv_image }!!; true })
        // The image view must get a non-zero size once laid out.
        assertTrue(run.settle { laidOut(photo).width > 0 && photo.height > 0 })
    }

    @Test
    fun rowsBoundAgainToOtherPhotosKeepOneSpacing() = AppRun().use { run ->
        val rows = openThread(run, listOf("teacher" to "Field trip on Friday")) {
            // Eight photo messages, by the teacher for even i and the parent for odd i. This adds
            // mixed rows that get recycled.
            repeat(8) { i ->
                val photo = run.server.chat.addMessage(threadId, if (i % 2 == 0) "teacher" else "parent", "Photo $i")
                run.server.chat.messages.getValue(photo)["messageAttachments"] =
                    listOf(mapOf("id" to "p$i", "fileName" to "p$i.jpg", "mimeType" to "image/jpeg", "url" to "${run.server.url}files/attachments/p$i"))
            }
        }
        // Scrolled to the oldest message and back, the rows are reused for other photos.
        for (position in (0..8) + (8 downTo 0)) {
            laidOut(rows).scrollToPosition(position)
            run.idle()
        }
        // Rows without an attachment list are skipped. Each photo row must keep exactly one item
        // decoration after rebinding.
        val spacings = (0 until laidOut(rows).childCount).mapNotNull { rows.getChildAt(it).findViewById<RecyclerView>(R.id.rvAttachments)?.itemDecorationCount }
        assertTrue(spacings.isNotEmpty() && spacings.all { it == 1 })
    }

    @Test
    fun offlineTheKeptThreadShowsItsTitleAndTheUsersOwnMessagesAsSent() = AppRun().use { run ->
        openThread(run)
        run.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(run.settle { run.destination == R.id.messagesFragment })
        // With the server closed, the list and the thread can only come from what the app kept.
        run.server.close()
        val chats = run.screen.requireView().findViewById<RecyclerView>(R.id.rv_messages)
        assertTrue(run.settle { laidOut(chats).childCount == 1 })
        chats.getChildAt(0).performClick()
        assertTrue(run.settle { run.destination == R.id.messagesThreadFragment })
        val rows = run.screen.requireView().findViewById<RecyclerView>(R.id.rv_messages)
        // Both seeded messages must show offline, and the own message still has its sent status
        // view.
        assertTrue(run.settle { laidOut(rows).childCount == 2 })
        assertTrue(rows.getChildAt(0).findViewById<View>(R.id.tv_status) != null)
        assertTrue(run.screen.requireView().findViewById<TextView>(R.id.header_title).text.contains("Ms Lee"))
    }

    @Test
    fun withItsFlagOnTheFirstRowsSentMessageShowsItsMarkAndATapMarksTheThreadSeen() = AppRun().use { run ->
        t_2.flags[ChatFeatureFlags.FORCE_SYNC_FLAG] = true
        try {
            // The list's row 0 (the newest message) carries the mark.
            val sent = openThread(run).getChildAt(0)
            assertEquals(View.VISIBLE, sent.findViewById<View>(R.id.messageMarker).visibility)
            sent.findViewById<View>(R.id.card).performClick()
            // Two seen records must be stored, and each must include the parent.
            assertTrue(run.settle { run.server.chat.seenBy.size == 2 && run.server.chat.seenBy.values.all { "parent" in it } })
        } finally {
            t_2.flags.clear()
        }
    }

    @Test
    fun anUnreadSeparatorShowsBetweenTheReadAndTheUnreadMessages() = AppRun().use { run ->
        val rows = openThread(run, listOf("teacher" to "Field trip on Friday", "teacher" to "Bring a packed lunch")) { read ->
            run.server.chat.messages.getValue(read)["createdAt"] = "2020-01-01T09:00:00Z"
            run.server.chat.readAt["parent" to threadId] = "2020-01-01T10:00:00Z"
        }
        val unread = run.activity.getString(R.string.chat_unread_messages)
        // Newest first: the unread message, then the separator, then the read one.
        assertTrue(run.settle { AppRun.texts(laidOut(rows)) == listOf("Ms Lee", "Bring a packed lunch", unread, "Ms Lee", "Field trip on Friday") })
    }

    @Test
    fun failedMessageIsSentAgainOnRetry() = AppRun().use { run ->
        val rows = openThread(run)
        // The thread is gone from the platform for a moment: the message fails.
        val thread = run.server.chat.threads.remove(threadId)!!
        send(run, "Are you there?")
        val failed = sheet(run)
        // The failed send adds nothing, and only the two seeded messages stay stored.
        assertEquals(2, run.server.chat.messages.size)
        run.server.chat.threads[threadId] = thread
        failed.findViewById<View>(R.id.cv_resend).performClick()
        assertTrue(run.settle { run.server.chat.messages.values.any { it["content"] == "Are you there?" } })
        // After a successful resend, the newest row's status view is hidden.
        assertTrue(run.settle { laidOut(rows).getChildAt(0)?.findViewById<View>(R.id.tv_status)?.visibility == View.GONE })
    }

    @Test
    fun aMessageAboutAnAssignmentOpensItsSubmitScreen() = AppRun().use { run ->
        val button = openThread(run, association = mapOf("type" to "ASSIGNMENT", "id" to "a1", "title" to "Essay")).getChildAt(0).findViewById<View>(R.id.assignmentBtn)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        assertTrue(run.settle { run.destination == R.id.submitAssignment })
        // The submit screen receives the associated assignment's id as its argument.
        assertEquals("a1", run.activity.navController.currentBackStackEntry!!.arguments!!.getString("assignmentId"))
    }

    /**
     * Signs in as "parent", with one thread with Ms Lee holding [messages] (author and text; the parent's
     * about [association]; [seed] gets the id of the first), and opens it from the chats list; returns its laid-out messages.
     */
    private fun openThread(
        run: AppRun,
        messages: List<Pair<String, String>> = listOf("teacher" to "Field trip on Friday", "parent" to "Thanks, noted"),
        association: Map<String, String>? = null,
        seed: (String) -> Unit = {},
    ): RecyclerView {
        run.server.chat.addContact("teacher", "Ms", "Lee")
        threadId = run.server.chat.addThread("", "parent", "teacher")
        // Messages are added in list order, and only the parent's carry the association. seed gets
        // the id of the first message added.
        messages.map { (author, text) -> run.server.chat.addMessage(threadId, author, text, association.takeIf { author == "parent" }) }.first().let(seed)
        val chats = ChatListTest.openChats(run)
        assertTrue(run.settle { laidOut(chats).childCount == 1 })
        chats.getChildAt(0).performClick()
        assertTrue(run.settle { run.destination == R.id.messagesThreadFragment })
        val rows = run.screen.requireView().findViewById<RecyclerView>(R.id.rv_messages)
        // The list must show at least as many rows as seeded messages.
        assertTrue(run.settle { laidOut(rows).childCount >= messages.size })
        return rows
    }

    /**
     * Opens the thread with Ms Lee's message carrying a file (Menu.pdf), after [seed] with that
     * message's id, and taps the file's options; returns the options sheet.
     */
    private fun fileOptions(run: AppRun, seed: (String) -> Unit = {}): View {
        val rows = openThread(run) { received ->
            run.server.files.uploads["menu"] = FilesArea.Upload(threadId, "Menu.pdf", "application/pdf", "").apply { content = "menu" }
            val file = mapOf("id" to "menu", "fileName" to "Menu.pdf", "mimeType" to "application/pdf", "url" to "${run.server.url}files/attachments/menu")
            run.server.chat.messages.getValue(received)["messageAttachments"] = listOf(file)
            seed(received)
        }
        // Row 1 is the teacher's older message, which carries the file.
        val files = rows.getChildAt(1).findViewById<RecyclerView>(R.id.rvAttachments)
        lateinit var options: View
        assertTrue(run.settle { options = AppRun.find(laidOut(files)) { it.id == R.id.b_options }!!; true })
        options.performClick()
        return sheet(run)
    }

    /** On the report screen: picks a reason and sends the report of Ms Lee's message. */
    private fun submitReport(run: AppRun) {
        assertTrue(run.settle { run.destination == R.id.reportMessageFragment })
        val screen = run.screen.requireView()
        screen.findViewById<View>(R.id.rb_bullying).performClick()
        screen.findViewById<View>(R.id.btn_submit_report).performClick()
        // Exactly one flag must be stored: the first message's id, reported by the parent.
        assertTrue(run.settle { run.server.chat.flags.values.toList() == listOf(run.server.chat.messages.keys.first() to "parent") })
    }

    /** The view of the sheet shown over the thread. */
    private fun sheet(run: AppRun): View {
        // Waits for a dialog fragment with a view. single() then fails if more than one dialog is
        // attached.
        assertTrue(run.settle { run.fragments().any { it is DialogFragment && it.view != null } })
        return run.fragments().filterIsInstance<DialogFragment>().single().requireView()
    }

    private fun send(run: AppRun, text: String) {
        val field = run.screen.requireView().findViewById<EditText>(R.id.messageEditText)
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // Idles after the send action so its request and UI updates run before the caller checks.
        run.idle()
    }
}
