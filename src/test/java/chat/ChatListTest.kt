/*
 * These tests cover the chats list against the stub server. openChats, shared with the thread and
 * attachment tests, seeds the classroom, switches messages on and opens the Messages section. One
 * test checks the role label a two-person chat's row shows. The other runs the new-chat flow: pick
 * people, clear and re-pick them, start the chat. It then checks the stored thread's class, its
 * participant order and the opened thread's title.
 */
package chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import classroom.Classrooms
import com.branelor.bereaind.R
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

/** The chats list: a two-person chat's row, and starting a new thread. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    @Test
    fun twoPersonChatShowsTheOtherParticipantsRole() = AppRun().use { run ->
        run.server.chat.addContact("parent", "Pat", "Doe", "PARTICIPANT_TYPE_GUARDIAN")
        run.server.chat.addContact("teacher", "Ms", "Lee")
        // The thread is seeded with an empty title.
        run.server.chat.addThread("", "parent", "teacher")
        val chats = openChats(run)
        assertTrue(run.settle { laidOut(chats).childCount == 1 })
        // The row's role label is the other participant's, not the signed-in guardian's.
        assertEquals("Staff", chats.getChildAt(0).findViewById<TextView>(R.id.tv_teacher).text.toString())
    }

    @Test
    fun newThreadWithTwoPeopleIsCreatedAndOpened() = AppRun().use { run ->
        run.server.chat.addContact("teacher", "Ms", "Lee")
        run.server.chat.addContact("nurse", "Mr", "Kay")
        openChats(run)
        run.screen.requireView().findViewById<View>(R.id.btn_create_chat).performClick()
        assertTrue(run.settle { run.destination == R.id.participantClassSelectorFragment })
        assertTrue(run.settle { run.tapText("Ms Lee") })
        // Clearing the selection unpicks her; then both are picked.
        assertTrue(run.tapText("Clear selection (1)"))
        assertTrue(run.settle { run.semanticsNodes().any { "Clear selection (0)" in AppRun.texts(it) } })
        assertTrue(run.tapText("Ms Lee"))
        assertTrue(run.tapText("Mr Kay"))
        assertTrue(run.tapText("Start chat"))
        // Starting the chat must store exactly one thread and open it.
        assertTrue(run.settle { run.destination == R.id.messagesThreadFragment && run.server.chat.threads.size == 1 })
        assertEquals("c1", run.server.chat.threads.values.single()["classId"])
        @Suppress("UNCHECKED_CAST")
        val people = (run.server.chat.threads.values.single()["participants"] as List<Map<String, Any?>>).map { it["userId"] }
        // The signed-in user comes first, followed by the picked people in the order they were
        // tapped.
        assertEquals(listOf("parent", "teacher", "nurse"), people)
        val title = run.screen.requireView().findViewById<TextView>(R.id.header_title)
        // The opened thread's header names both picked people.
        assertTrue(run.settle { title.text.contains("Ms Lee") && title.text.contains("Mr Kay") })
    }

    companion object {
        /**
         * Starts the app signed in as "parent" and opens the chats list from the Classrooms tab: the
         * Algebra class's Messages row (switched on); returns the list.
         */
        fun openChats(run: AppRun): RecyclerView {
            Classrooms.seedClass(run)
            // The Messages row only leads to the chats when its class setting is on.
            Classrooms.switchOn("messages_enabled")
            return Classrooms.openSection(run, "Messages", R.id.messagesFragment).findViewById(R.id.rv_messages)
        }
    }
}
