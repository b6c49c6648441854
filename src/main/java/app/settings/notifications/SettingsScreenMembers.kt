package app.settings.notifications

import android.view.View
import com.branelor.media.settings.ui.AnnouncementsNotificationsFragment
import com.branelor.media.settings.ui.SMSNotificationFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import notifications.NotificationsViewModel
import notifications.SmsViewModel

// Names under which this package's listeners reach members of the settings screens and dialogs.

/** The activity's notification settings, which send and check the SMS codes. */
fun SMSNotificationFragment.smsViewModel(): NotificationsViewModel = notificationsViewModel

/** Runs once the number is verified. */
var SMSNotificationFragment.onNumberVerified: () -> Unit
    get() = onResultCallback
    set(value) {
        onResultCallback = value
    }

/** Runs when the dialog goes away, verified or not. */
var SMSNotificationFragment.onCancel: () -> Unit
    get() = onDismissCallback
    set(value) {
        onDismissCallback = value
    }

/** The activity's notification settings, as the announcement screen's listeners name them. */
val AnnouncementsNotificationsFragment.smsViewModel: NotificationsViewModel get() = notificationViewModel

/** The announcement screen's SMS settings. */
fun AnnouncementsNotificationsFragment.settingsViewModel(): SmsViewModel = announcementsViewModel

/** The sheet's view, where its messages are shown. */
val SelectionBottomSheetDialog.f0: View? get() = view

/** Ends the sheet's save: the accept button gets [text] again; [message] is shown if not null. */
fun SelectionBottomSheetDialog.setSaveButton(text: String, message: Int?) = updateAcceptButton(text, message)
