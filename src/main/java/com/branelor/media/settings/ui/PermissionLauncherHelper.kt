package com.branelor.media.settings.ui

import app.ui.helpers.PermissionRequester

object PermissionLauncherHelper {
    /** Asks for the notification permission when Android needs it and it is not granted yet. */
    fun launch(requester: PermissionRequester) = requester.requestNotifications()
}
