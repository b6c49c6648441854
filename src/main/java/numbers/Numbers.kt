package numbers

/** 0 for a missing count. */
fun Int?.orZero(): Int = this ?: 0

/** The same as [orZero], under the name the stream screen uses. */
fun Int?.valueOrZero(): Int = this ?: 0

fun Int.isZero(): Boolean = this == 0

/** 0 for a missing id. */
fun Long?.orZero(): Long = this ?: 0L
