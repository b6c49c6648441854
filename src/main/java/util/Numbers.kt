package util

/** Whether the number is above zero. */
fun Int.isPositive(): Boolean = this > 0
