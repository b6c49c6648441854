package app.chat.thread

import app.main.ui.AnnouncementsTab
import app.main.ui.ClassroomsTab
import app.main.ui.HomeTab
import app.main.ui.MessagesTab

/**
 * A click handler that sends one event to [sink]: kinds 1 and 2 the thread header's back arrow
 * ([BackClick]), kinds 12 to 15 the bottom bar item tapped (home, classrooms, messages,
 * announcements).
 */
class EventLambda(
    @JvmField val kind: Int,
    private val sink: ul.k_2<*, *>,
) : ul.a<Unit> {
    /** The thread header's back arrow was tapped. */
    object BackClick

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val event: Any = when (kind) {
            12 -> HomeTab
            13 -> ClassroomsTab.ROOMS
            14 -> MessagesTab
            15 -> AnnouncementsTab
            else -> BackClick
        }
        (sink as (Any?) -> Any?)(event)
    }
}
