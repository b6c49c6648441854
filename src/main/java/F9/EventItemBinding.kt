package F9

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/**
 * The notification settings screen (res/layout/notifications_settings_fragment.xml), built by
 * NotificationsSettingsFragment once it has found every view. The listeners know some views under
 * a second name, kept here as aliases.
 */
class EventItemBinding(
    val root: ConstraintLayout,
    val cvAnnouncements: MaterialCardView,
    val cvMessages: MaterialCardView,
    val cvMissingNotifications: MaterialCardView,
    val cvPushNotificationGroups: MaterialCardView,
    val cvTimezone: MaterialCardView,
    val toolbar: MaterialToolbar,
    val tvAnnouncementsStatus: MaterialTextView,
    val tvMessagesStatus: MaterialTextView,
    val tvNotificationScheduled: MaterialTextView,
    val tvPushGroupsCount: MaterialTextView,
    val tvRoomsNotification: MaterialTextView,
    val tvTimezone: MaterialTextView,
    val tvTimezoneTitle: MaterialTextView,
) {
    val rootLayout: ConstraintLayout get() = root

    /** The card asking to turn notifications on. */
    val permissionCard: MaterialCardView get() = cvMissingNotifications
    val pushNotificationGroupsCard: MaterialCardView get() = cvPushNotificationGroups
    val groupCountText: MaterialTextView get() = tvPushGroupsCount
    val summaryText: MaterialTextView get() = tvPushGroupsCount

    /** The chosen time zone. */
    val selectedOptionText: MaterialTextView get() = tvTimezone
}
