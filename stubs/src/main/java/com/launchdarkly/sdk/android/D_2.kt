// Stand-in for part of the LaunchDarkly feature-flag SDK's shrunk helpers (an outside service):
// the small shared helpers the app's code reaches through this name.
package com.launchdarkly.sdk.android

import java.util.Locale

object D_2 {

    /** Throws NullPointerException when [value] is null. */
    @JvmStatic
    fun f(value: Any?) {
        if (value == null) throw NullPointerException()
    }

    /** [hour] (0-23) and [minute] as 12-hour clock text, e.g. 15, 45 gives "3:45 PM". */
    @JvmStatic
    fun r(hour: Int, minute: Int): String {
        val hour12 = if (hour % 12 == 0) 12 else hour % 12
        return String.format(Locale.US, "%d:%02d %s", hour12, minute, if (hour < 12) "AM" else "PM")
    }
}
