package com.branelor.notification.center.ui.models

/** A student (ward) a notification center item concerns, with the colour that marks them. */
data class WardUI(val id: String, val firstName: String, val lastName: String, val color: String?, val photoUrl: String?) {
    val name: String get() = "$firstName $lastName"
}
