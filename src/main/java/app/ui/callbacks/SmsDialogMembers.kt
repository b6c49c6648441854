package app.ui.callbacks

import com.branelor.media.settings.ui.SMSNotificationFragment
import notifications.NotificationsViewModel

// Names under which the shared listeners reach members of the SMS dialog.

/** The activity's notification settings, which check the code. */
val SMSNotificationFragment.verificationViewModel: NotificationsViewModel get() = notificationsViewModel

/** Runs once the number is verified. */
val SMSNotificationFragment.onSuccess: () -> Unit get() = onResultCallback

/** A code was typed and sent for checking; nothing else waits for it. */
val SMSNotificationFragment.onCodeSubmitted: () -> Unit get() = {}
