package strings

/** Whether a formatted value is worth showing: not blank, and not the "Unknown" of a date that could not be read. */
fun String?.isDisplayable(): Boolean = !isNullOrBlank() && this != "Unknown"
