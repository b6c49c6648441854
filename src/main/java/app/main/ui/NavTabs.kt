package app.main.ui

/**
 * What the bottom navigation bar shows: which items, which one is selected ([HomeTab],
 * [ClassroomsTab.ROOMS], [MessagesTab] or [AnnouncementsTab]) and the unread counts on them.
 */
data class NavState(
    val showHome: Boolean,
    val showClassrooms: Boolean,
    val showMessaging: Boolean,
    val selectedTab: Any?,
    val badgeCounts: BadgeCounts,
) {
    data class BadgeCounts(val classroomsCount: Int, val messagesCount: Int, val announcementsCount: Int)
}

/** The bottom bar's home item. */
object HomeTab

/** The bottom bar's messages item. */
object MessagesTab

/** The bottom bar's announcements item. */
object AnnouncementsTab
