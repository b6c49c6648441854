package app.chat.thread

import navigation.PrimaryNavTab

/**
 * A click handler that sends one event to [sink]: kinds 1 and 2 the participant selector's back arrow
 * ([BackClick]), kinds 12 to 15 the bottom bar item tapped (home, classrooms, messages,
 * announcements).
 */
class EventLambda(
    @JvmField val kind: Int,
    private val sink: ul.k_2<*, *>,
) : ul.a<Unit> {
    /** The participant selector's back arrow was tapped. */
    object BackClick

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val event: Any = when (kind) {
            12 -> PrimaryNavTab.Home
            13 -> PrimaryNavTab.Classrooms
            14 -> PrimaryNavTab.Messages
            15 -> PrimaryNavTab.Announcements
            else -> BackClick
        }
        (sink as (Any?) -> Any?)(event)
    }
}
