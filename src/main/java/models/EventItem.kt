package models

/** An upcoming event as the home screen lists it; texts come formatted from the platform. */
data class EventItem(
    val id: Long,
    val title: String,
    val date: String,
    val time: String,
    val endTime: String,
    /** True for an all-day event, whose end time is not shown. */
    val hideTime: Boolean,
    val location: String?,
)
