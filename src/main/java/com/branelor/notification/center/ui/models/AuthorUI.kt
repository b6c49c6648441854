package com.branelor.notification.center.ui.models

/** The author of a notification center item, as shown: name and avatar. */
data class AuthorUI(val id: String, val firstName: String, val lastName: String, val photoUrl: String?) {
    val fullName: String get() = "$firstName $lastName"
    val avatarUrl: String? get() = photoUrl
}
