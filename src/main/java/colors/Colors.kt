package colors

import android.graphics.Color

/** True when [Color.parseColor] accepts this string ("#RRGGBB", "#AARRGGBB" or a colour name). */
fun String.isValidColor(): Boolean =
    try {
        Color.parseColor(this)
        true
    } catch (e: IllegalArgumentException) {
        false
    }
