package xg

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Formats the chat service's instants (ISO-8601, e.g. 2026-12-16T09:30:00Z) in the device's zone. */
object AttachmentImageLoader {
    /** The date part, e.g. "Dec 16, 2026"; an empty or unreadable instant gives "". */
    fun formatDate(instant: String): String = format(instant, DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

    /** The time part, e.g. "9:30 AM"; an empty or unreadable instant gives "". */
    fun formatTime(instant: String): String = format(instant, DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))

    private fun format(instant: String, formatter: DateTimeFormatter): String =
        try {
            Instant.parse(instant).atZone(ZoneId.systemDefault()).format(formatter)
        } catch (e: Exception) {
            ""
        }
}
