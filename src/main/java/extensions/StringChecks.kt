package extensions

/** Whether the text holds anything besides white space. */
fun String?.isNotNullOrEmptyAfterTrim(): Boolean = !this.isNullOrBlank()
