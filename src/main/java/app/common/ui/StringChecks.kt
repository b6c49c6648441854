package app.common.ui

/** True for a string with some non-blank text; null, empty and blank strings are absent. */
fun String?.isPresent(): Boolean = !isNullOrBlank()
