package com.branelor.notification.center.ui.models

/** An announcement of the notification center as its list shows it. */
data class AnnouncementUI(
    val id: String,
    val title: String,
    val body: String,
    val createdAt: String,
    val author: AuthorUI,
    val wards: List<WardUI>,
    val isExclusive: Boolean,
    val updatedAt: String?,
    val color: String?,
) {
    private var seenState = false

    /** Whether the user has opened the announcement in this list; set once its row is tapped. */
    val seen: Boolean get() = seenState

    fun setSeen(value: Boolean) {
        seenState = value
    }
}
