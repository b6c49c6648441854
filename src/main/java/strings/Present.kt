package strings

/** Whether this text holds something other than blanks. */
val String?.isPresent: Boolean
    get() = !isNullOrBlank()
