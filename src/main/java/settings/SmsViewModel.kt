package settings

/** The announcement screen imports the SMS settings' view model from here. */
typealias SmsViewModel = notifications.SmsViewModel

/** The same activity view model as notifications.NotificationsViewModel. */
typealias NotificationsViewModel = notifications.NotificationsViewModel
