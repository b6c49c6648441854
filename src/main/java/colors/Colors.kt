package colors

import android.graphics.Color

/**
 * True when [Color.parseColor] accepts this string ("#RRGGBB", "#AARRGGBB" or a colour name). It
 * throws IllegalArgumentException for most text it refuses, but StringIndexOutOfBoundsException
 * for an empty string.
 */
fun String.isValidColor(): Boolean =
    try {
        Color.parseColor(this)
        true
    } catch (e: RuntimeException) {
        false
    }
