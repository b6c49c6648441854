package models

import java.time.ZonedDateTime

/**
 * An event as the events list shows it. The labels are ready to show; [start] and [end] are null
 * when the platform gave no time, and [expanded] is whether its row shows the details and buttons.
 */
data class EventUiModel(
    val id: String,
    val title: String,
    /** HTML. */
    val description: String,
    val venue: String,
    val allDay: Boolean,
    val start: ZonedDateTime?,
    val end: ZonedDateTime?,
    val startLabel: String,
    val endLabel: String,
    val timeLabel: String,
    val latitude: String?,
    val longitude: String?,
    var expanded: Boolean = false,
)
