package util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** 0 for a missing number. */
fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Collection<*>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/**
 * The instant of an ISO-8601 timestamp ("2024-05-01T10:00:00Z", with or without milliseconds
 * and with any offset) in epoch milliseconds; null when the text is none of these.
 */
fun String.toMillis(): Long? {
    for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")) {
        val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        try {
            return format.parse(this)?.time
        } catch (e: ParseException) {
            // Try the next pattern.
        }
    }
    return null
}
