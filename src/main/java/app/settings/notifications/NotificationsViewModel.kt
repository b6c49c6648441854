package app.settings.notifications

/** The school menu's SMS box reads the activity's notification settings under this name. */
typealias NotificationsViewModel = notifications.NotificationsViewModel
