package extensions

fun Int?.orZero(): Int = this ?: 0

/** Ids start at 1: 0 (or less) stands for "none". */
fun Long.isValidId(): Boolean = this > 0L
