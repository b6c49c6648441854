package app.util

import android.text.format.DateUtils
import java.time.Instant

/** How long ago the ISO-8601 [instant] was, as a list row says it ("2 hours ago"). */
fun timeAgo(instant: String): String = DateUtils.getRelativeTimeSpanString(
    Instant.parse(instant).toEpochMilli(),
    System.currentTimeMillis(),
    DateUtils.MINUTE_IN_MILLIS,
).toString()
