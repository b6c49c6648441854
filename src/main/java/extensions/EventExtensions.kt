package extensions

/** A missing number counts as 0. */
fun Long?.orZero(): Long = this ?: 0L

/** Whether the text has something other than blanks. */
fun CharSequence?.hasContent(): Boolean = !isNullOrBlank()
