package navigation

import android.os.Bundle
import core.Event

/**
 * What the app's main navigation shows: which bottom bar items ([showHome], [showClassrooms] and,
 * with it, [showMessaging] for messages and announcements), the selected tab, its badges and the
 * pending events.
 */
data class NavState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val showHome: Boolean,
    val schoolSelectionEnabled: Boolean,
    val pushNavigationEnabled: Boolean,
    val selectedTab: PrimaryNavTab,
    val schoolName: String,
    val schoolLogoUrl: String,
    val hasMultipleSchools: Boolean,
    val badgeCounts: BadgeCounts,
    val termsOfUseEvent: Event<Unit>,
    val translationsOnboardingEvent: Event<Unit>,
    val messagesPayload: MessagesPayload?,
    val errorMessage: Int?,
    val showClassrooms: Boolean = true,
    val showMessaging: Boolean = true,
)

enum class PrimaryNavTab {
    Home,
    Classrooms,
    Messages,
    Announcements,
}

/** The unread counts shown on the tabs. */
data class BadgeCounts(val classroomsCount: Int = 0, val messagesCount: Int = 0, val announcementsCount: Int = 0)

/** The tab a push notification opens inside the screen it leads to. */
enum class NotificationTab {
    MESSAGES_NOTIFICATION_CENTER,
    ANNOUNCEMENTS_NOTIFICATION_CENTER,
    MESSAGES,
    CLASSWORK,
    STREAMS,
}

/** What the messages or announcements screen opens with: the page's arguments and its tab. */
data class MessagesPayload(
    val initialPageData: Bundle?,
    val initialActiveTab: NotificationTab,
)
