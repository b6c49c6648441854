package chat

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

/** A chat thread opened from the chats list: its messages, sending, a message's options and report, retry. */
@RunWith(RobolectricTestRunner::class)
class ChatThreadTest {
    private lateinit var threadId: String

    @Test
    fun threadListsItsMessagesTheUsersOwnAsSent() = AppRun().use { run ->
        val rows = openThread(run)
        assertEquals(listOf("Ms Lee", "Field trip on Friday", "Thanks, noted"), AppRun.texts(rows))
        assertTrue(rows.getChildAt(0).findViewById<View>(R.id.tv_sender_name) != null)
        assertTrue(rows.getChildAt(1).findViewById<View>(R.id.tv_status) != null)
    }

    @Test
    fun sentMessageIsStoredAndListed() = AppRun().use { run ->
        val rows = openThread(run)
        send(run, "See you there")
        assertTrue(run.settle { run.server.chat.messages.values.any { it["content"] == "See you there" && it["createdBy"].toString().contains("parent") } })
        assertTrue(run.settle { AppRun.texts(laidOut(rows)).last() == "See you there" })
    }

    @Test
    fun receivedMessageIsReportedFromItsOptions() = AppRun().use { run ->
        val received = openThread(run).getChildAt(0)
        // A tap on the message shows its options button.
        received.findViewById<View>(R.id.card).performClick()
        val options = received.findViewById<View>(R.id.b_options)
        assertEquals(View.VISIBLE, options.visibility)
        options.performClick()
        val report = sheet(run).findViewById<View>(R.id.btn_report_message)
        assertEquals(View.VISIBLE, report.visibility)
        report.performClick()
        assertTrue(run.settle { run.destination == R.id.reportMessageFragment })
        val screen = run.screen.requireView()
        screen.findViewById<View>(R.id.rb_bullying).performClick()
        screen.findViewById<View>(R.id.btn_submit_report).performClick()
        assertTrue(run.settle { run.server.chat.flags.values.toList() == listOf(run.server.chat.messages.keys.first() to "parent") })
    }

    @Test
    fun failedMessageIsSentAgainOnRetry() = AppRun().use { run ->
        val rows = openThread(run)
        // The thread is gone from the platform for a moment: the message fails.
        val thread = run.server.chat.threads.remove(threadId)!!
        send(run, "Are you there?")
        val failed = sheet(run)
        assertEquals(2, run.server.chat.messages.size)
        run.server.chat.threads[threadId] = thread
        failed.findViewById<View>(R.id.cv_resend).performClick()
        assertTrue(run.settle { run.server.chat.messages.values.any { it["content"] == "Are you there?" } })
        assertTrue(run.settle { laidOut(rows).getChildAt(2)?.findViewById<View>(R.id.tv_status)?.visibility == View.GONE })
    }

    @Test
    fun aMessageAboutAnAssignmentOpensItsSubmitScreen() = AppRun().use { run ->
        val button = openThread(run, mapOf("type" to "ASSIGNMENT", "id" to "a1", "title" to "Essay")).getChildAt(1).findViewById<View>(R.id.assignmentBtn)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        assertTrue(run.settle { run.destination == R.id.submitAssignment })
        assertEquals("a1", run.activity.navController.currentBackStackEntry!!.arguments!!.getString("assignmentId"))
    }

    /**
     * Signs in as "parent", with one thread with Ms Lee holding a message from each (the parent's
     * sent about [association]), and opens it from the chats list; returns its laid-out messages.
     */
    private fun openThread(run: AppRun, association: Map<String, String>? = null): RecyclerView {
        run.server.chat.addContact("teacher", "Ms", "Lee")
        threadId = run.server.chat.addThread("", "parent", "teacher")
        run.server.chat.addMessage(threadId, "teacher", "Field trip on Friday")
        run.server.chat.addMessage(threadId, "parent", "Thanks, noted", association)
        val chats = ChatListTest.openChats(run)
        assertTrue(run.settle { laidOut(chats).childCount == 1 })
        chats.getChildAt(0).performClick()
        assertTrue(run.settle { run.destination == R.id.messagesThreadFragment })
        val rows = run.screen.requireView().findViewById<RecyclerView>(R.id.rv_messages)
        assertTrue(run.settle { laidOut(rows).childCount == 2 })
        return rows
    }

    /** The view of the sheet shown over the thread. */
    private fun sheet(run: AppRun): View {
        assertTrue(run.settle { run.fragments().any { it is DialogFragment && it.view != null } })
        return run.fragments().filterIsInstance<DialogFragment>().single().requireView()
    }

    private fun send(run: AppRun, text: String) {
        val field = run.screen.requireView().findViewById<EditText>(R.id.messageEditText)
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEND)
        run.idle()
    }
}
