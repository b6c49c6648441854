package numbers

/** 0 for a missing count. */
fun Int?.orZero(): Int = this ?: 0
