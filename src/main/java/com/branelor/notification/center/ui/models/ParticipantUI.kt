package com.branelor.notification.center.ui.models

/** A participant of a notification center message's thread. */
data class ParticipantUI(val id: String, val firstName: String, val lastName: String) {
    val fullName: String get() = "$firstName $lastName"
}
